/*
 * Declares an empty class with no members or behaviour.
 */
package com.torrabex.app.mlc.fragment.baijia;

public class MyPPTFragment {
}

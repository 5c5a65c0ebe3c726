/*
 * Computes positions on a quadratic Bezier curve for a ValueAnimator, combining the animator's
 * start and end points with the control point fixed at construction.
 */
package com.selrebex.abdoor.animation.TypeEvaluator;

import android.animation.TypeEvaluator;
import android.graphics.Point;

public class BezierEvaluator implements TypeEvaluator<Point> {

    private Point controlPoint;

    public BezierEvaluator(Point controlPoint){
        this.controlPoint = controlPoint;
    }

    @Override
    public Point evaluate(float t, Point startValue, Point endValue) {
        /*
            二次贝塞尔曲线的函数表达式为：
                P = (1-t)²P1+2t(1-t)P2+t²P3
                t取值为[0,1]，P表示贝塞尔曲线上的点，P1为起始点，P2为控制点，P3为结束点
         */
        float oneMinusT = (1f-t);
        float oneMinusTSquare = oneMinusT * oneMinusT;//(1-t)²
        float tSquare = t * t;//t²
        // Each coordinate is weighted and truncated to int; at t = 0.5 the weights are 0.25, 0.5
        // and 0.25, so start x 100, control 300 and end 500 give 300.
        int x = (int) (oneMinusTSquare * startValue.x + 2f * t * oneMinusT * controlPoint.x + tSquare * endValue.x);
        int y = (int) (oneMinusTSquare * startValue.y + 2f * t * oneMinusT * controlPoint.y + tSquare * endValue.y);
        return new Point(x,y);
    }
}

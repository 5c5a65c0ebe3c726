/*
 * Models one label with id, name, type, count and date, and keeps its selection state as an int
 * that both setSelected overloads and isSelected share.
 */
package com.torrabex.app.mlc.remote.response;

public class LabelBean{

    public static int Type_qiye = 1; //企业标签
    public static int Type_language = 2; //语言和工具
    public static int Type_interest = 0; //兴趣
    private int id ;
    private String name ;
    private int type ;
    private String indate ;
    private int num ;
    /**
     * 1 means selected; isSelected reads 0 and any other value as not selected.
     */
    private int selected;
    public int getId() {
        return id;
    }
    public String getIndate() {
        return indate;
    }
    public String getName() {
        return name;
    }
    public int getNum() {
        return num;
    }
    public int getSelected() {
        return selected;
    }
    public int getType() {
        return type;
    }
    /**
     * True only for exactly 1, so a value such as 2 passed to setSelected(int) reads false.
     */
    public boolean isSelected() {
        return selected == 1;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setIndate(String indate) {
        this.indate = indate;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setNum(int num) {
        this.num = num;
    }
    public void setSelected(int selected) {
        this.selected = selected;
    }
    public void setType(int type) {
        this.type = type;
    }
    /**
     * Shows only the name and the id.
     */
    @Override
    public String toString() {
        return "[name:"+this.name+", id:"+this.id+"]";
    }



    public LabelBean(){}

    /**
     * Leaves type at 0, which equals Type_interest, and selected at 0.
     */
    public LabelBean(int id, String name) {
        super();
        this.id = id;
        this.name = name;
    }


    /**
     * Writes 1 or 0, the only values isSelected treats as set or unset.
     */
    public void setSelected(boolean checked) {
        if (checked) {
            selected = 1;
        }else {
            selected = 0;
        }
    }


}

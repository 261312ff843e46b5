/*
 * Pairs a menu label with an Integer image value. Both are set once in the constructor, and the
 * class has no setters.
 */
package com.lannomex.owner.Model;

public class ModelMenu {
    String MenuName;
    Integer MenuImage;

    public String getMenuName() {
        return MenuName;
    }

    public Integer getMenuImage() {
        return MenuImage;
    }


    public ModelMenu(String menuName, Integer image) {
        this.MenuName = menuName;
        this.MenuImage = image;
    }


}

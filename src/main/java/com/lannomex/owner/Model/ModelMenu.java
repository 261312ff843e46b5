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


    public ModelMenu(String word, Integer image) {
        this.MenuName = word;
        this.MenuImage = image;
    }


}

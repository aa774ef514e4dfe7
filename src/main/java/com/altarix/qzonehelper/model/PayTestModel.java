/*
 * Holds an order: its number, an integer amount, a list of display sections and a free-form
 * JSONObject of extras. Each display section has a name and a list of content lines. Setters keep
 * the given references with no copying or validation, so the list and JSONObject stay shared with
 * the caller.
 */
package com.altarix.qzonehelper.model;

import java.util.List;

import org.json.JSONObject;

public class PayTestModel {

    private String order_no;
    private int amount;
    private List<DisplayEntity> display;
    private JSONObject extras;

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setDisplay(List<DisplayEntity> display) {
        this.display = display;
    }

    public String getOrder_no() {
        return order_no;
    }

    public int getAmount() {
        return amount;
    }

    public List<DisplayEntity> getDisplay() {
        return display;
    }

    /**
     * Declared static, so a section can be created without an enclosing PayTestModel instance.
     */
    public static class DisplayEntity {
        private List<String> contents;
        private String name;

        public void setContents(List<String> contents) {
            this.contents = contents;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getContents() {
            return contents;
        }

        public String getName() {
            return name;
        }
    }

    public JSONObject getExtras() {
        return extras;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }
}

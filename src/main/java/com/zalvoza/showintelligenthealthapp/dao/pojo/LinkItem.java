package com.zalvoza.showintelligenthealthapp.dao.pojo;

/**
 * One link of the official-website lists: the name shown and the URL it opens.
 */
public class LinkItem {
    private String name;
    private String url;

    public LinkItem(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}

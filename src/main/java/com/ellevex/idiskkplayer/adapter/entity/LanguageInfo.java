package com.ellevex.idiskkplayer.adapter.entity;

import com.xuexiang.xutil.common.StringUtils;

import java.util.Locale;
import java.util.Objects;

public class LanguageInfo {
    private String language; //语言代码
    private String country; //国家代码
    private String languageDisplayName; //语言名字
    private Boolean selected; //是否选中
    Locale locale;

    public LanguageInfo(String language, String country, String languageDisplayName, Locale locale) {
        this.language = language;
        this.country = country;
        this.languageDisplayName = languageDisplayName;
        this.locale = locale;
    }

    public LanguageInfo() {

    }

    /**
     * Key is language and country joined by a hyphen, e.g. "en" and "US" give "en-US". A null
     * field prints as "null".
     */
    public String getKey() {
        return String.format("%s-%s", language, country);
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLanguageDisplayName() {
        return languageDisplayName;
    }

    public void setLanguageDisplayName(String languageDisplayName) {
        this.languageDisplayName = languageDisplayName;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public Locale getLocal() {
        return locale;
    }

    public void setLocal(Locale locale) {
        this.locale = locale;
    }

    @Override
    public boolean equals(Object obj) {
        // The other object is compared through its toString(), so a key string such as "en-US", or
        // another item with that key, can match. A blank language or country never matches.
        if (obj == null || !obj.toString().contains("-") || StringUtils.isEmptyTrim(getLanguage()) || StringUtils.isEmptyTrim(getCountry())) {
            return false;
        }
        if (getKey().equals(obj.toString())) {
            return true;
        }
        String[] parts = obj.toString().split("-");
        // A country of "*" matches any country with the same language, so "en-*" equals "en-GB".
        if (getCountry().equals("*") && parts[0].equals(getLanguage())) {
            return true;
        }
        return false;
    }

    /**
     * Equal objects share the language, whatever their country.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(language);
    }

    /**
     * The key, so that equals compares two items the way it compares an item with a key.
     */
    @Override
    public String toString() {
        return getKey();
    }
}

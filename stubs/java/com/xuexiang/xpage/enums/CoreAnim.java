// Stand-in for XPage (com.xuexiang.xpage): the page transition kinds; this stand-in shows pages without animation.
package com.xuexiang.xpage.enums;

public enum CoreAnim {
    none,
    slide
}

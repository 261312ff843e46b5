// Stand-in for MaterialStyledDialogs' header styles (not served by any registry).
package com.github.javiersantos.materialstyleddialogs.enums;

public enum Style {
    HEADER_WITH_ICON,
    HEADER_WITH_TITLE
}

// Stand-in for the toggle library's listener (not served by any registry).
package com.github.angads25.toggle.interfaces;

import com.github.angads25.toggle.LabeledSwitch;

public interface OnToggledListener {
    void onSwitched(LabeledSwitch toggleableView, boolean isOn);
}

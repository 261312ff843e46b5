// Stand-in for the toggle library's LabeledSwitch (not served by any registry): a two-state switch
// that shows its on or off label, is toggled by a tap and tells its listener the new state.
package com.github.angads25.toggle;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.github.angads25.toggle.interfaces.OnToggledListener;

public class LabeledSwitch extends TextView {
    private boolean on;
    private String labelOn = "ON";
    private String labelOff = "OFF";
    private OnToggledListener listener;

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                on = !on;
                show();
                if (listener != null) {
                    listener.onSwitched(LabeledSwitch.this, on);
                }
            }
        });
        show();
    }

    public void setLabelOn(String label) {
        labelOn = label;
        show();
    }

    public void setLabelOff(String label) {
        labelOff = label;
        show();
    }

    public void setOnToggledListener(OnToggledListener listener) {
        this.listener = listener;
    }

    private void show() {
        setText(on ? labelOn : labelOff);
        setBackgroundColor(on ? Color.rgb(255, 143, 0) : Color.rgb(69, 90, 100));
    }
}

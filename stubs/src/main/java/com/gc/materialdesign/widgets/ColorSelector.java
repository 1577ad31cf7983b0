// Replacement for the colour dialog of the material-design widgets library, which no registry
// here serves: red, green and blue seek bars over a swatch, built in code.
package com.gc.materialdesign.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorSelector extends Dialog implements SeekBar.OnSeekBarChangeListener {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final View swatch;
    private final SeekBar red, green, blue;

    public ColorSelector(Context context, int color, final OnColorSelectedListener listener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        swatch = new View(context);
        layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 150);
        red = addBar(layout, Color.red(color));
        green = addBar(layout, Color.green(color));
        blue = addBar(layout, Color.blue(color));
        Button ok = new Button(context);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onColorSelected(getColor());
                dismiss();
            }
        });
        layout.addView(ok);
        setContentView(layout);
        swatch.setBackgroundColor(getColor());
    }

    private SeekBar addBar(LinearLayout layout, int value) {
        SeekBar bar = new SeekBar(getContext());
        bar.setMax(255);
        bar.setProgress(value);
        bar.setOnSeekBarChangeListener(this);
        layout.addView(bar);
        return bar;
    }

    private int getColor() {
        return Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        swatch.setBackgroundColor(getColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

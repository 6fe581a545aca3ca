/*
 * Click listener for toggle rows: it reads the row's checkbox and passes the inverted value to the
 * command's setChecked, which triggers a redraw. It then runs the command.
 */
package com.zaldalin.fac.settings;

import android.view.View;
import android.widget.CheckBox;

import com.cablevision.optimum.hsf.R;

class ToggleRowClickListener implements View.OnClickListener {
    final SettingsListBuilder owner;
    final SettingsCommand toggleRow;

    ToggleRowClickListener(SettingsListBuilder owner, SettingsCommand toggleRow) {
        this.owner = owner;
        this.toggleRow = toggleRow;
    }

    @Override
    public void onClick(View v) {
        // The new state is the opposite of the box as drawn: a ticked box gives false.
        toggleRow.setChecked(!((CheckBox) v.findViewById(R.id.settings_row_checkbox)).isChecked());
        toggleRow.run();
    }
}

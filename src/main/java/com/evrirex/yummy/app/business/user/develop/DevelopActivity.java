/*
 * Shows two switches whose starting state comes from AppPreferences, and gives each switch its own
 * listener. The develop switch mirrors the "is_develop" flag, which defaults to false. The code
 * switch is checked when isOnline() returns false. Turning the develop switch off is handled by
 * DevelopSwitchListener, which clears the flag and closes the screen with RESULT_OK.
 */
package com.evrirex.yummy.app.business.user.develop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.kyleduo.switchbutton.SwitchButton;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.common.base.MVPBaseActivity;
import com.evrirex.yummy.app.widget.BackTitle;

public class DevelopActivity extends MVPBaseActivity<DevelopView, DevelopPresenter> implements DevelopView {

    private BackTitle backTitle;

    private SwitchButton developSwitch;
    private SwitchButton codeSwitch;


    /**
     * 自定义调起方法
     */
    public static Intent getStartIntent(Context context) {
        // Explicit intent with no extras; onCreate reads everything it needs from AppPreferences.
        Intent intent = new Intent(context, DevelopActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(DevelopActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_develop);

        backTitle = (BackTitle) findViewById(R.id.titleRL);
        backTitle.setTitle(R.string.develop);

        codeSwitch = (SwitchButton) findViewById(R.id.sb_code);
        developSwitch = (SwitchButton) findViewById(R.id.sb_develop);

        if (AppPreferences.getInstance().getBoolean("is_develop", false)) {
            developSwitch.setChecked(true);
        } else {
            developSwitch.setChecked(false);
        }

        // The mapping is inverted: online leaves the switch off, offline turns it on.
        if (AppPreferences.getInstance().isOnline()) {
            codeSwitch.setChecked(false);
        } else {
            codeSwitch.setChecked(true);
        }

        // Listeners are attached only after the initial setChecked calls, so restoring the saved
        // state is not handled as a user change.
        developSwitch.setOnCheckedChangeListener(new DevelopSwitchListener(this));
        codeSwitch.setOnCheckedChangeListener(new CodeSwitchListener(this));
        ActivityInfo.endTraceActivity(DevelopActivity.class.getName());
    }

    @Override
    protected DevelopPresenter createPresenter() {
        return new DevelopPresenter();
    }

}

/*
 * Registration screen for picking an English name. onCreate builds the presenter, hands it the
 * token and lid from the start intent, and wires the name row and save button to their listeners.
 * Those listeners reach back into the package-private presenter and nameDialog fields, and the
 * presenter calls updateUserEnglishName whenever a name is set.
 */
package com.evrirex.yummy.app.business.register;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.evrirex.monkeyabc.app.R;

public class RegisterActivity extends AppCompatActivity implements EnglishNameView {
    private TextView nameText;
    RegisterPresenter presenter;
    /**
     * Holds the last chooser dialog shown; it stays null until the name row is first tapped.
     */
    Dialog nameDialog = null;

    /**
     * The extra keys here must match the ones onCreate reads back.
     */
    public static Intent getStartIntent(Context context, String user_token, String user_lid) {
        Intent it = new Intent(context, RegisterActivity.class);
        it.putExtra("user_token", user_token);
        it.putExtra("user_lid", user_lid);
        return it;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(RegisterActivity.class.getName());
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_register);
        nameText = (TextView) findViewById(R.id.text_user_englishname);
        // The presenter must exist before the listeners below can run, since they call it through
        // this activity.
        presenter = new RegisterPresenterImpl(this);
        String user_token = getIntent().getStringExtra("user_token");
        String user_lid = getIntent().getStringExtra("user_lid");
        presenter.setUserInfo(user_token, user_lid);
        findViewById(R.id.layout_select_name).setOnClickListener(new ChooseNameClickListener(this));

        findViewById(R.id.button_save_register).setOnClickListener(new SaveClickListener(this));
        ActivityInfo.endTraceActivity(RegisterActivity.class.getName());
    }

    @Override
    public void updateUserEnglishName(String str) {
        // A null or empty name, such as one from an unmapped option, shows the fixed prompt text
        // instead.
        if (!TextUtils.isEmpty(str)) {
            nameText.setText(str);
        } else {
            nameText.setText("请选择孩子的英文名");
        }
    }

}

/*
 * Screen where a user picks an English name and types a Chinese name before finishing
 * registration. On creation it reads the user details from the start intent, builds the presenter
 * and has it load name suggestions into a three-column grid. Tapping a suggestion fills the name
 * field and asks the presenter to play that name's voice, while the search tile opens the search
 * screen for a result. Each text change recomputes the finish button from both fields and the last
 * sensitive-word check, and the check result decides whether save runs.
 */
package com.evrirex.yummy.app.business.user;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.common.base.BaseActivity;
import com.evrirex.yummy.app.common.base.SpaceItemDecoration;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.model.EngNameListRespMsg;
import com.evrirex.yummy.app.model.CheckSensitiveWordModel;
import com.evrirex.yummy.app.model.event.LoginSuccessEvent;
import com.evrirex.yummy.app.util.FontManager;
import com.evrirex.yummy.app.util.StatusBarUtil;
import com.evrirex.yummy.app.widget.BackTitle;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EngNameActivity extends BaseActivity implements EngNameView, EngNameAdapter.ItemSelectListener, TextWatcher {
    /**
     * Request code for the search screen; onActivityResult only acts on results that carry this
     * code.
     */
    public static final int REQUEST_NAME_SELECT = 1000;
    EngNameContract presenter;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    EngNameAdapter adapter;
    TextView infoText;
    private TextView finishButton;
    private BackTitle titleBar;
    private EditText nameEdit;
    EditText cnNameEdit;
    /**
     * Set only by onCheckWordResult; while it is true the finish button can be enabled but stays
     * unselected.
     */
    private boolean hasSensitiveWord = false;

    /**
     * Builds the reply that the search screen returns; the "english_name" key must match the one
     * read in onActivityResult.
     */
    public static Intent getResultIntent(String englishName) {
        Intent intent = new Intent();
        intent.putExtra("english_name", englishName);
        return intent;
    }

    /**
     * onCreate reads these extras back under the same keys; any that are missing default there to
     * sex 1, grade 1 and the current time as birthday.
     */
    public static Intent getStartIntent(Context context, String userToken, String userLid, int sex, int grade, long birthday, String photoUrl) {
        Intent intent = new Intent(context, EngNameActivity.class);
        intent.putExtra("sex", sex);
        intent.putExtra("user_token", userToken);
        intent.putExtra("user_lid", userLid);
        intent.putExtra("grade", grade);
        intent.putExtra("birthday", birthday);
        intent.putExtra("photoUrl", photoUrl);
        return intent;
    }

    /**
     * Runs after edits in either name field, since onCreate registers this activity as the watcher
     * of both fields.
     */
    @Override
    public void afterTextChanged(Editable s) {
        updateFinishButtonStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_NAME_SELECT) {
            // RESULT_OK and code 100, which is the value of
            // EngNameSearchActivity.RESULT_FOR_CANCEL, are handled the same way: a returned
            // non-empty name is copied into the field and the cursor moves to its end.
            if (resultCode == RESULT_OK) {
                YMLog.debug("EngNameActivity", "call onActivityResult, requestCode={},resultCode={}", requestCode, resultCode);
                if(data != null) {
                    final String userName = data.getStringExtra("english_name");
                    if(!TextUtils.isEmpty(userName)) {
                        nameEdit.setText(userName);
                        nameEdit.setSelection(userName.length());
                    }
                }
            }else if(resultCode == 100){
                if(data != null) {
                    final String userName = data.getStringExtra("english_name");
                    if(!TextUtils.isEmpty(userName)) {
                        nameEdit.setText(userName);
                        nameEdit.setSelection(userName.length());
                    }
                }
            }
        }
    }

    @Override
    public void onCheckWordResult(CheckSensitiveWordModel apiModel,boolean finishReg) {
        // A null model is treated like one without sensitive words. Save runs only when the check
        // was made for finishing and the recomputed button is still enabled, which means both
        // names are non-blank.
        if (apiModel == null || !apiModel.isContains()) {
            hasSensitiveWord = false;
            updateFinishButtonStatus();
            if (finishReg && finishButton.isEnabled() && this.presenter != null) {
                this.presenter.save();
            }
        } else {
            // The button keeps its enabled state but is unselected, and a short toast asks the
            // user to enter the text again.
            hasSensitiveWord = true;
            updateFinishButtonStatus();
            Toast.makeText(this, "输入内容包含敏感词，请重新输入", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(EngNameActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eng_name);
        this.titleBar = (BackTitle)this.findViewById(R.id.titleRL);
        this.nameEdit = (EditText)this.findViewById(R.id.edit_name);
        this.cnNameEdit = (EditText) this.findViewById(R.id.cn_edit_name);
        this.nameEdit.setTypeface(FontManager.getTypeface("DNAB"));
        this.cnNameEdit.setTypeface(FontManager.getTypeface("DNAB"));
        // Status bar styling is applied only on API 23 and above.
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtil.setLightStatusBar(this);
            StatusBarUtil.setTransparentStatusBar(this);
        }
        int sex = this.getIntent().getIntExtra("sex",1);
        String userToken = this.getIntent().getStringExtra("user_token");
        String userLid = this.getIntent().getStringExtra("user_lid");
        int grade = this.getIntent().getIntExtra("grade", 1);
        long birthday = this.getIntent().getLongExtra("birthday", System.currentTimeMillis());
        String photoUrl = this.getIntent().getStringExtra("photoUrl");
        // The presenter must exist before setUp, which calls loadNames, and before the text
        // watchers registered below can call updateFinishButtonStatus.
        this.presenter = new EngNamePresenter(this, userToken, userLid, sex,birthday,grade,photoUrl);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recyc_namelist);
        this.infoText = (TextView)this.findViewById(R.id.text_info);
        this.finishButton = (TextView)this.findViewById(R.id.button_finish);
        this.adapter = new EngNameAdapter(new ArrayList<>(), this);
        this.layoutManager = new GridLayoutManager(this, 3);
        this.finishButton.setOnClickListener(new EngNameSubmitListener(this));
        this.nameEdit.addTextChangedListener(this);
        cnNameEdit.addTextChangedListener(this);
        this.cnNameEdit.setOnFocusChangeListener(new EngNameFocusListener(this));
        this.setUp();
        ActivityInfo.endTraceActivity(EngNameActivity.class.getName());
    }

    @Override
    public void onItemSelect(boolean isSearchItem, String englishName, String mp3Url) {
        // The search tile only asks the presenter to open search. A name tile sets the field text,
        // which through afterTextChanged also refreshes the button and the presenter's names, and
        // then asks the presenter to store the name and play mp3Url.
        if(isSearchItem) {
            this.presenter.openSearch();
        } else {
            this.nameEdit.setText(englishName);
            if (!TextUtils.isEmpty(englishName)){
                nameEdit.setSelection(englishName.length());
            }
            this.presenter.setEnglishNameAndPlayVoice(englishName,mp3Url);
        }
    }

    @Override
    public void openEngNameSearchActivity(final List<EngNameListRespMsg.EngName> nameList, String userToken, String userLid, int sex, int grade, long birthday) {
        // The result comes back through onActivityResult under REQUEST_NAME_SELECT.
        startActivityForResult(EngNameSearchActivity.getStartIntent(this, nameList, userToken, userLid, sex, grade,birthday),REQUEST_NAME_SELECT);
    }

    @Override
    public void saveSuccess() {
        // Posts on the default EventBus, so any registered subscriber can react to the finished
        // registration.
        EventBus.getDefault().post(new LoginSuccessEvent());
    }

    @Override
    public void setResultToBackActivity() {
        // Returns RESULT_OK to the caller with no data, then closes this screen.
        setResult(RESULT_OK);
        finish();
    }

    public void setUp() {
        // The layout manager, spacing and adapter are attached before loadNames, so the grid is
        // ready when the loaded list arrives.
        this.recyclerView.setLayoutManager(this.layoutManager);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 0,
                this.getResources().getDimensionPixelOffset(R.dimen.dp_10), 0, 0, 0);
        this.recyclerView.addItemDecoration(spaceItemDecoration);
        this.recyclerView.setAdapter(this.adapter);
        this.presenter.loadNames();
    }

    @Override
    public void showMyError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateEngNameList(List<EngNameListRespMsg.EngName> nameList) {
        this.adapter.setNames(nameList);
    }

    public void updateFinishButtonStatus() {
        String englishName = this.nameEdit.getText().toString();
        String chineseName = this.cnNameEdit.getText().toString();
        // Both fields must be non-empty after trimming, so input made only of spaces disables the
        // button. The trimmed values are pushed to the presenter on every valid edit.
        if(!TextUtils.isEmpty(englishName) && !TextUtils.isEmpty(englishName.trim()) &&
                !TextUtils.isEmpty(chineseName) && !TextUtils.isEmpty(chineseName.trim())) {
            if (this.presenter != null){
                this.presenter.setEnglishName(englishName.trim());
                this.presenter.setChineseName(chineseName.trim());
            }
            // Selected marks the sendable look. After a check finds sensitive words, an enabled
            // button stays unselected until a later check comes back clean.
            if (hasSensitiveWord){
                this.finishButton.setSelected(false);
            }else {
                this.finishButton.setSelected(true);
            }
            this.finishButton.setEnabled(true);
        } else {
            // Any blank field disables the button, and the presenter keeps the last valid names.
            this.finishButton.setEnabled(false);
        }
    }

    @Override
    public void updateTopInfor(String topInfor) {
        this.infoText.setText(topInfor);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}

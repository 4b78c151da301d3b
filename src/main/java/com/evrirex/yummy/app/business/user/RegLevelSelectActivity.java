/*
 * Shows the grade categories handed over in the launching Intent as a vertical list, so the user
 * can pick a grade during registration. onCreate reads the extras written by getStartIntent and
 * builds the presenter from them. setUp wires the views and then starts the presenter, which calls
 * back through updateLevelList and updateNextButtonStatus. The next step opens RegUserInfoActivity
 * for a result. When that screen returns RESULT_OK, this screen also returns RESULT_OK and
 * finishes, passing the success back to whatever launched it.
 */
package com.evrirex.yummy.app.business.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.common.base.BaseActivity;
import com.evrirex.yummy.app.common.base.SpaceItemDecoration;
import com.evrirex.yummy.app.data.network.model.UserCodeLoginRespMsg;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.StatusBarUtil;

import java.io.Serializable;
import java.util.List;

public class RegLevelSelectActivity extends BaseActivity implements RegLevelSelectView {

    /**
     * onActivityResult acts only on this request code together with RESULT_OK, so a cancelled
     * child leaves this screen open.
     */
    public static final int REQUEST_REG_RESULT = 1000;

    RegLevelSelectPresenter presenter;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private GradeLevelAdapter adapter;
    private Button nextButton;

    /**
     * The extra keys must match the ones read in onCreate. The cast throws ClassCastException if
     * the List implementation is not Serializable. A null list passes the cast.
     */
    public static Intent getStartIntent(Context context, String token, String lid,
        List<UserCodeLoginRespMsg.GradeCategory> list) {
        Intent intent = new Intent(context, RegLevelSelectActivity.class);
        intent.putExtra("grade_category_list", (Serializable) list);
        intent.putExtra("user_token", token);
        intent.putExtra("user_lid", lid);

        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other code or result falls through silently, after super has already seen it.
        if (requestCode == REQUEST_REG_RESULT && resultCode == Activity.RESULT_OK) {
            YMLog.debug("RegLevelSelectActivity", "call onActivityResult, requestCode={},resultCode={}", requestCode, resultCode);
            setResultToBackActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The two trace calls bracket all of onCreate, including setUp and therefore
        // presenter.start().
        ActivityInfo.startTraceActivity(RegLevelSelectActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_level_select);
        // The status bar styling is applied only on API 23 (M) and above. Older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparentStatusBar(this);
            StatusBarUtil.setLightStatusBar(this);
        }

        recyclerView = findViewById(R.id.recyc_grade);
        nextButton = findViewById(R.id.button_next);
        layoutManager = new LinearLayoutManager(this);
        adapter = new GradeLevelAdapter();

        // The presenter must exist before setUp, because setUp ends with presenter.start().
        // getSerializableExtra and getStringExtra return null for missing extras, and that null
        // reaches the presenter.
        presenter =
            new RegLevelSelectPresenterImpl(this, (List<UserCodeLoginRespMsg.GradeCategory>) getIntent()
                .getSerializableExtra("grade_category_list"),
                getIntent().getStringExtra("user_token"), getIntent().getStringExtra("user_lid"));

        setUp();
        ActivityInfo.endTraceActivity(RegLevelSelectActivity.class.getName());
    }

    @Override
    public void openRegLevelSelectActivity(String token, String lid, int currIndex) {
        // currIndex is passed on unchanged. The child is started under REQUEST_REG_RESULT so its
        // outcome comes back to onActivityResult.
        startActivityForResult(RegUserInfoActivity.getStartIntent(this, token, lid, currIndex), REQUEST_REG_RESULT);
    }

    /**
     * Sets RESULT_OK with no data Intent and then closes, so only the result code reaches the
     * caller.
     */
    public void setResultToBackActivity() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * The adapter is attached before presenter.start(), so an updateLevelList call made during
     * start fills a list that is already showing. Of the decoration's six arguments, only the
     * fourth is non-zero: the dp_16 dimension, converted to pixels.
     */
    public void setUp() {
        nextButton.setOnClickListener(new NextButtonClickListener(this));
        adapter.setOnItemClickListener(new GradeSelectListener(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(
            new SpaceItemDecoration(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_16), 0, 0));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        presenter.start();
    }

    @Override
    public void updateLevelList(List<UserCodeLoginRespMsg.GradeCategory> list) {
        // Each call hands the whole list to the adapter.
        adapter.setData(list);
    }

    @Override
    public void updateNextButtonStatus(boolean available) {
        nextButton.setEnabled(available);
    }
}

/*
 * Search screen for English names, opened with the full name list and the user details in its
 * intent. It builds an EngNamePresenterImpl that fills a grouped three-column list and a letter
 * index, filters the list as the user types, and plays each name that is tapped. Finishing returns
 * the chosen name to EngNameActivity with RESULT_OK. When the device has no network, an animated
 * tips layer replaces the content.
 */
package com.evrirex.yummy.app.business.user;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.business.user.ui.LetterView;
import com.evrirex.yummy.app.common.base.BaseActivity;
import com.evrirex.yummy.app.common.base.SpaceItemDecoration;
import com.evrirex.yummy.app.data.network.model.EngNameListRespMsg;
import com.evrirex.yummy.app.util.StatusBarUtil;
import com.evrirex.yummy.app.widget.lottie.ILottie;
import com.evrirex.yummy.app.widget.lottie.LottieFactory;
import com.evrirex.yummy.app.widget.lottie.LottieTipsView;
import com.evrirex.yummy.app.widget.lottie.NetErrorLottieForActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EngNameSearchActivity extends BaseActivity implements EngNameSearchView, EngNameSearchAdapter.OnItemSelectListener {
    /**
     * EngNameActivity treats this code like RESULT_OK and reads an "english_name" extra from the
     * returned data.
     */
    public static final int RESULT_FOR_CANCEL = 100;
    EngNameSearchCallback presenter;
    RecyclerView recyclerView;
    EngNameSearchAdapter adapter;
    private GridLayoutManager layoutManager;
    private TextView noDataText;
    private LetterView letterView;
    private EditText searchEdit;
    private Button finishButton;
    /**
     * The name tapped last in the list; the presenter keeps its own copy for saving.
     */
    String selectedName;
    private LottieTipsView tipsView;
    private ILottie lottie;
    private RelativeLayout contentLayout;
    /**
     * Maps an upper-case letter to the adapter position of that letter's header row; it is filled
     * in updateEngNameList.
     */
    Map<String,Integer> letterIndexMap = new HashMap<>();

    public static Intent getStartIntent(Context context,List<EngNameListRespMsg.EngName> nameList, String userToken, String userLid, int sex, int grade, long birthday) {
        Intent intent = new Intent(context, EngNameSearchActivity.class);
        // The list is sent as a Serializable extra, so the list passed here must actually be
        // serializable; onCreate casts it back.
        intent.putExtra("all_name_list",(Serializable)nameList);
        intent.putExtra("sex",sex);
        intent.putExtra("user_token",userToken);
        intent.putExtra("user_lid",userLid);
        intent.putExtra("grade", grade);
        intent.putExtra("birthday", birthday);
        return intent;
    }

    @Override
    public void isNetDeviceAvailable(boolean isNetDeviceAvailable) {
        if (!isNetDeviceAvailable){
            // The tips animation and its action click listener are created once, on the first
            // offline report, and are reused after that.
            if (lottie == null){
                lottie = LottieFactory.create(NetErrorLottieForActivity.class);
                lottie.create(tipsView);
                tipsView.setOnActionClickListener(new OpenSearchClickListener(this));
            }
            tipsView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }else {
            tipsView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(EngNameSearchActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eng_name_search);
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtil.setLightStatusBar(this);
            StatusBarUtil.setTransparentStatusBar(this);
        }
        contentLayout = (RelativeLayout) findViewById(R.id.content);
        tipsView = (LottieTipsView) findViewById(R.id.lottie_layer);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recyc_namelist);
        this.letterView = (LetterView)this.findViewById(R.id.view_letter);
        this.searchEdit = (EditText)this.findViewById(R.id.edittext_search);
        this.noDataText = (TextView)this.findViewById(R.id.text_nodata);
        this.finishButton = (Button)this.findViewById(R.id.button_finish);
        // A missing list becomes null, which makes the presenter fetch the names from the server
        // instead.
        final Serializable namesObject = this.getIntent().getSerializableExtra("all_name_list");
        String userToken = this.getIntent().getStringExtra("user_token");
        String userLid = this.getIntent().getStringExtra("user_lid");
        int grade = this.getIntent().getIntExtra("grade", 1);
        long birthday = this.getIntent().getLongExtra("birthday", System.currentTimeMillis());
        int sex = this.getIntent().getIntExtra("sex", 1);
        // Created before setUp, whose onClear call loads the list through this presenter.
        this.presenter = new EngNamePresenterImpl(this, namesObject == null ? null : (List<EngNameListRespMsg.EngName>)namesObject, userToken, userLid, sex, grade, birthday);
        this.setUp();
        ActivityInfo.endTraceActivity(EngNameSearchActivity.class.getName());
    }

    @Override
    public void onItemSelect(String englishName, String mp3Url) {
        this.selectedName = englishName;
        this.presenter.onNameSelected(englishName,mp3Url);
    }

    @Override
    public void setResultToEngNameActivity(String engName) {
        // Sends the name under the same extra key that EngNameActivity reads, then closes this
        // screen.
        setResult(RESULT_OK, EngNameActivity.getResultIntent(engName));
        finish();
    }

    public void setUp() {
        findViewById(R.id.button_cancel).setOnClickListener(new SearchResultClickListener(this));
        finishButton.setOnClickListener(new SaveClickListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        // Triggers the first load: the passed-in list is grouped, or names are fetched when none
        // were passed in.
        this.presenter.onClear();
    }

    @Override
    public void updateEngNameList(List<EngNameSearchAdapter.EngNameItem> items) {
        if(items != null && items.size() > 0) {
            noDataText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // For example, items [header a, amy, Alice, header b, bob] map A to 0 and B to 3.
            // Entries from earlier lists are overwritten only for letters that appear again.
            for(EngNameSearchAdapter.EngNameItem item : items) {
                // type 0 marks a letter header row
                if(item.getType() == 0) {
                     letterIndexMap.put(item.getText().toUpperCase(), items.indexOf(item));
                }
            }
            // The first non-empty list builds the adapter, grid and spacing; later lists reuse
            // them, so the decoration is added only once.
            if(adapter == null) {
                this.adapter = new EngNameSearchAdapter(items, this);
                this.layoutManager = new GridLayoutManager(this,3);
                this.layoutManager.setSpanSizeLookup(new SearchSpanSizeLookup(this));
                this.recyclerView.setLayoutManager(layoutManager);
                SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0 , 0,
                        getResources().getDimensionPixelOffset(R.dimen.dp_10),
                        getResources().getDimensionPixelOffset(R.dimen.dp_12), 0, 0);
                this.recyclerView.addItemDecoration(spaceItemDecoration);
                this.recyclerView.setAdapter(this.adapter);
            }else {
                this.adapter.setItems(items);
                this.adapter.notifyDataSetChanged();
            }


        }else {
            // A null or empty list hides the grid and shows the no-data text, and the adapter is
            // left unchanged.
            noDataText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateFinishButtonStatus(boolean enable) {
        // The presenter enables this once a name has been selected.
        this.finishButton.setEnabled(enable);
    }

    @Override
    public void updateLetterList(List<String> letters) {
        this.letterView.setData(letters);
        // A new listener is set with each letter list.
        this.letterView.setUpdateListView(new LetterSelectListener(this));
    }

}

/*
 * Shows lessons in a horizontal strip on a full-screen window that keeps the screen on. onCreate
 * builds the views and an empty adapter. setupRecyclerView then attaches the list and asks the
 * presenter to load. The presenter answers through showLessons, showUserName or goToLogin.
 * goToLogin replaces this screen with the login screen and finishes it instead of waiting for a
 * result.
 */
package com.evrirex.yummy.app.business.lesson;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.business.login.LoginActivity;
import com.evrirex.yummy.app.common.base.MVPBaseActivity;
import com.evrirex.yummy.app.data.network.model.LessonListRespMsg;
import com.evrirex.yummy.app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表页面
 */
public class LessonListActivity extends MVPBaseActivity<LessonListView, LessonListPresenter> implements LessonListView {

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    LessonListAdapter adapter;
    TextView englishNameTV;

    @Override
    public void showLessons(List<LessonListRespMsg.Lesson> lessons) {
        adapter.setLessons(lessons);
    }

    @Override
    public void goToLogin() {
        startActivity(LoginActivity.getStartIntent(this));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_lesson_list);
        findViewById(R.id.button_logout).setOnClickListener(new LogoutClickListener(this));
        englishNameTV = (TextView) findViewById(R.id.text_englishname);
        recyclerView = (RecyclerView)findViewById(R.id.recyc_mainlist);
        layoutManager = new LinearLayoutManager(this);
        // The adapter must exist before setupRecyclerView attaches it, and showLessons later
        // replaces its list.
        adapter = new LessonListAdapter(new ArrayList<>());
	
        setupRecyclerView();
		
    }

    private void setupRecyclerView() {
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The 12dp spacing is converted to pixels once here, and the decoration stores only
        // pixels.
        recyclerView.addItemDecoration(new SpacingItemDecoration((int) ViewUtils.dpToPx(12)));
		
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Loading starts only after the adapter is attached, so lessons delivered through
        // showLessons have somewhere to go.
        presenter.loadLessons();
    }

    @Override
    protected LessonListPresenter createPresenter() {
        return new LessonListPresenter();
    }

    @Override
    public void showUserName(String userName, String englishName) {
        englishNameTV.setText(englishName);
    }
	
	//自定义分割线
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Inset in pixels applied to both sides of every item.
         */
        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // Adjacent items end up 2 × spacing apart. The child at position 0 gets an extra 8dp
            // on its left, so with 12dp spacing its left inset is 20dp.
            outRect.left = spacing;
            outRect.right = spacing;
            if (parent.getChildPosition(view) == 0) {
                outRect.left = (int) (outRect.left + ViewUtils.dpToPx(8));
            }
        }
    }
}

/*
 * Base screen for a picture book, shared by a listening and a reading variant. It reads the book
 * and mode from the launching intent, hands them to the presenter, finds the progress bar and
 * pager, then lets the subclass build its content. Lifecycle calls go on to the presenter (pause,
 * resume, release). The presenter drives the screen back through the view methods, which act on
 * the progress bar and the pager. Page time reported by fragments through eventPeriod is passed to
 * the presenter for statistics.
 */
package com.evrirex.yummy.app.business.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.business.book.listen.ListenPictureBookActivity;
import com.evrirex.yummy.app.business.book.read.ReadPictureBookActivity;
import com.evrirex.yummy.app.common.base.MVPBaseActivity;
import com.evrirex.yummy.app.model.BookDetailModle;
import com.evrirex.yummy.app.widget.BackTitle;
import com.evrirex.yummy.app.widget.BookViewPager;

import java.util.ArrayList;

public abstract class PictureBookActivity extends MVPBaseActivity<PictureBookView, PictureBookPresenter>
        implements PictureBookView,PeriodEventListener
{
    public static final int LISTEN = 0;
    public static final int READ = 1;
    protected ProgressBar progressBar;

    protected BookViewPager viewPager;
    private BackTitle backTitle;
    protected BookDetailModle bookDetail;
    protected int type;

    /**
     * Order matters: the presenter gets the book and mode before the views exist, and setUpContent
     * runs only once the views are found. The presenter's onCreate comes after the content is set
     * up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_book);
        readIntentData();
        findViews();
        setUpContent();
        super.presenter.onCreate();
        super.presenter.setExtra(new Object());
    }

    private void readIntentData() {
        bookDetail = (BookDetailModle) getIntent().getSerializableExtra("BookDetailModle");
        // A missing type reads as -1, which matches neither LISTEN nor READ.
        type = getIntent().getIntExtra("type", -1);
        super.presenter.updateBookDetail(bookDetail);
        super.presenter.setMode(type);
    }

    private void findViews() {
        backTitle = (BackTitle) findViewById(R.id.back_title);
        progressBar = (ProgressBar) findViewById(R.id.pb_book);
        viewPager = (BookViewPager) findViewById(R.id.viewpager_book);
    }

    /**
     * LISTEN opens the listening screen and any other value opens the reading one, but the raw
     * type is still passed on. For example, type 5 opens the reading screen, yet its statistics
     * match neither mode and are not sent.
     */
    public static void starActivity(Context context, BookDetailModle bookDetailModle, int type){
        Intent intent ;

        if (type == LISTEN) {
            intent = new Intent(context, ListenPictureBookActivity.class);
        } else {
            intent = new Intent(context, ReadPictureBookActivity.class);
        }

        intent.putExtra("BookDetailModle", bookDetailModle);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    protected abstract void setUpContent();

    @Override
    public void onDestroy() {
        super.onDestroy();
        super.presenter.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        super.presenter.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        super.presenter.resume();
    }

    @Override
    public void setSeekBarMax(int max) {
        progressBar.setMax(max);
    }

    @Override
    public void setSeekBarProgress(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public void setViewPagerCanRight(boolean canRight) {
        viewPager.setCanRight(canRight);
    }

    @Override
    public void setViewPagerCanScroll(boolean canScroll) {
        viewPager.setCanScroll(canScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    @Override
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener l) {
        viewPager.addOnPageChangeListener(l);
    }

    @Override
    public void eventPeriod(int duration, int position) {
        super.presenter.reportPeriod(duration,position);
    }

    /**
     * Every page stays within the offscreen limit, so no page fragment is torn down while paging.
     */
    @Override
    public void initAdapter(ArrayList<PictureBookPageFragment> pages) {
        PictureBookPagerAdapter adapter = new PictureBookPagerAdapter(this,getSupportFragmentManager(),pages);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(pages.size());
    }
}

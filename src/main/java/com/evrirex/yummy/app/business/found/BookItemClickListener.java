/*
 * Click handler for a book card. It resolves the holder's position at click time and, if that item
 * is a book entry, copies grade and lock-related display fields from the adapter's shared bookInfo
 * onto the book. It then reports the click and hands the book to the presenter. Every exit path
 * calls both tracking end hooks, so any new early return must repeat them.
 */
package com.evrirex.yummy.app.business.found;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.model.BookInfoModel;

@Instrumented
class BookItemClickListener implements View.OnClickListener {

    final FoundAdapter.BookCardViewHolder holder;

    final FoundAdapter adapter;

    BookItemClickListener(FoundAdapter.BookCardViewHolder holder,FoundAdapter adapter){
        this.holder=holder;
        this.adapter=adapter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, FoundAdapter.class);
        int position=holder.getAdapterPosition();
        // getAdapterPosition() is negative while the holder has no valid position, for example
        // during a pending layout, so such clicks are ignored but still tracked.
        if(position<0||position>=adapter.getItemCount()){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            MethodInfo.onClickEventEnd();
            return;
        }
        if(adapter.items.get(position) instanceof BookInfoModel.BookThemeListEntity.BookListEntity){
            BookInfoModel.BookThemeListEntity.BookListEntity book=
                    (BookInfoModel.BookThemeListEntity.BookListEntity)adapter.items.get(position);
            if(adapter.presenter!=null&&book!=null){
                // The level is the grade prefixed with L, so currentGrade 3 gives "L3". The
                // presenter receives the book with these fields already filled.
                book.level="L"+adapter.bookInfo.currentGrade;
                book.exContent=adapter.bookInfo.exContent;
                book.exImgUrl=adapter.bookInfo.exImgUrl;
                book.exSkipUrl=adapter.bookInfo.exSkipUrl;
                book.appearance=adapter.bookInfo.appearance;
                book.syetemImgUrl=adapter.bookInfo.syetemImgUrl;
                book.systemContent=adapter.bookInfo.systemContent;
                book.systemSkipUrl=adapter.bookInfo.systemSkipUrl;
                holder.reportBookClick(book.bookLid);
                adapter.presenter.selectBook(book);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}

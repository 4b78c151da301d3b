/*
 * Non-cancelable dialog that shows the account created or updated by a merge. It lists a phone
 * row, an optional email row and an optional password row, plus a grid of entries from
 * division_list. All views are built inside the constructor through init, initView and
 * fillAccountInfo, so every field those methods read must be assigned before init is called. The
 * separate click listeners read the dialog's package-private fields. Both the mask and the button
 * dismiss the dialog and pass tokenResp to callback.onSuccess.
 */
package com.garrora.user.fusion.accountmerge;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrora.user.fusion.R;
import com.garrora.user.fusion.entity.TalAccMergeInfo;
import com.garrora.user.fusion.entity.TalAccResp;
import com.garrora.user.fusion.http.ApiCallback;
import com.garrora.user.fusion.imageloader.ImageLoader;
import com.garrora.user.fusion.util.BitmapUtils;
import com.garrora.user.fusion.util.ScreenUtils;

import java.util.ArrayList;

public class AccountDialog extends Dialog {
    TalAccResp.TokenResp tokenResp;
    /**
     * Taken from the context's configuration at construction; being volatile, a write from another
     * thread is seen by readers.
     */
    volatile int orientation;
    int dispatchType;
    ArrayList<TalAccResp.TokenResp.AppBean> divisionList;
    long timestamp;
    /**
     * Receives tokenResp when the user leaves the dialog by the mask or by the button.
     */
    ApiCallback<TalAccResp.TokenResp> callback;
    private int bgStart;
    private int bgEnd;
    /**
     * resp and its division_list must be non-null, because the constructor and the grid adapter
     * dereference them. bgStart and bgEnd go to BitmapUtils.createBackground for the button
     * background.
     */
    public AccountDialog(Context context,int bgStart, int bgEnd,TalAccResp.TokenResp resp, ApiCallback<TalAccResp.TokenResp> callback) {
        super(context, R.style.Transparent);
        this.tokenResp = resp;
        this.orientation = context.getResources().getConfiguration().orientation;
        this.dispatchType = resp.dispatch_type;
        this.divisionList = resp.division_list;
        this.callback = callback;

        // Back presses do not close the dialog; among the shown code, only the mask and button
        // listeners dismiss it.
        setCancelable(false);
        // These are stored before init because initView reads them to build the button background.
        this.bgStart = bgStart;
        this.bgEnd = bgEnd;
        init();
    }

    final void init() {
        initView();

        setOnShowListener(new TimedDialogShowListener(this));
        setOnDismissListener(new ActivateDismissListener(this));
    }

    //填充创建的账号信息
    private void fillAccountInfo() {
        // merge_info and plat_info must be non-null. The phone row is always added, and
        // concatenating phone with an empty string turns any value into text, so a null phone
        // shows as "null".
        TalAccMergeInfo.PlatInfo platInfo = tokenResp.merge_info.plat_info;
        LinearLayout layout = findViewById(R.id.ll_tal_acc_account);

        // Inflating with attachToRoot false still gives the row LinearLayout params from the
        // parent; the email and password rows cast and change those params before addView attaches
        // the row.
        View view = getLayoutInflater().inflate(R.layout.item_tal_acount_title, layout, false);
        TextView tvlabel = view.findViewById(R.id.tv_tal_acc_account_lable);
        TextView contenttv = view.findViewById(R.id.tv_tal_acc_account);
        tvlabel.setText("手机：");
        contenttv.setText(platInfo.phone + "");

        layout.addView(view);

        if (!TextUtils.isEmpty(platInfo.email)) {
            view = getLayoutInflater().inflate(R.layout.item_tal_acount_title, layout, false);
            tvlabel = view.findViewById(R.id.tv_tal_acc_account_lable);
            contenttv = view.findViewById(R.id.tv_tal_acc_account);
            tvlabel.setText("邮箱：");
            contenttv.setText(platInfo.email + "");

            LinearLayout.LayoutParams emailLayoutParams= (LinearLayout.LayoutParams) view.getLayoutParams();

            // Converts a 6 dp top margin to pixels; at density 3.0 this gives 18.
            emailLayoutParams.topMargin= (int) (ScreenUtils.getDensity() * 6.0F);

            layout.addView(view);
        }
        // Only has_psw equal to 1 adds the password row, and that row shows a fixed text rather
        // than a password.
        if (platInfo.has_psw == 1) {
            view = getLayoutInflater().inflate(R.layout.item_tal_acount_title, layout, false);
            tvlabel = view.findViewById(R.id.tv_tal_acc_account_lable);
            contenttv = view.findViewById(R.id.tv_tal_acc_account);
            tvlabel.setText("密码：");
            contenttv.setText("当前帐号的密码");

            LinearLayout.LayoutParams emailLayoutParams= (LinearLayout.LayoutParams) view.getLayoutParams();

            emailLayoutParams.topMargin= (int) (ScreenUtils.getDensity() * 6.0F);

            layout.addView(view);
        }

        // Row widths are known only after layout, so aligning the rows to one width waits for the
        // first pre-draw pass.
        layout.getViewTreeObserver().addOnPreDrawListener(new ChildWidthAligner(this, layout));
    }

    public void initView() {
        setContentView(R.layout.dialog_tal_account);
        findViewById(R.id.account_view).addOnLayoutChangeListener(new LayoutChangeListener(this));
        //点击蒙层
        final View mask = findViewById(R.id.v_dialog_acc_up_mask);
        mask.setOnClickListener(new MaskClickListener(this));

        GridView gridView = findViewById(R.id.gv_tal_acc_company);
        gridView.setAdapter(new CompanyAdapter());
        final View rlKnow = findViewById(R.id.rl_dialog_tal_acc_know);
        Drawable drawable = BitmapUtils.createBackground(bgStart,bgEnd);
        rlKnow.setBackgroundDrawable(drawable);
        rlKnow.setOnClickListener(new KnowClickListener(this));

        TextView tipView = findViewById(R.id.tv_tal_acc_title_tip);
        // dispatch_type 5 selects the update tip; any other value shows the create tip.
        if (dispatchType == 5) {
            tipView.setText(R.string.tal_acc_acount_update_tip);
        } else {
            tipView.setText(R.string.tal_acc_acount_creat_tip);
        }

        // Runs last, after setContentView, because it looks up views in the inflated layout.
        fillAccountInfo();
    }

    /**
     * Grid adapter over divisionList. Every item id is 0, and a recycled cell is rebound by
     * setting the name and loading the icon again.
     */
    class CompanyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return divisionList.size();
        }

        @Override
        public TalAccResp.TokenResp.AppBean getItem(int position) {
            return divisionList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_tal_company, parent, false);
            }
            ImageView ivLogo = convertView.findViewById(R.id.iv_tal_acc_company_logo);
            TextView tvName = convertView.findViewById(R.id.tv_tal_acc_company_name);

            TalAccResp.TokenResp.AppBean bean = getItem(position);
            tvName.setText(bean.name);
            ImageLoader.load(bean.icon).into(ivLogo);
            return convertView;
        }
    }


}

/*
 * Feeds the study screen's RecyclerView: each StudyModel's feed type picks one of five row
 * layouts, and each view holder binds text, images and a click listener from its model. Feed types
 * 1, 100 and 300 share the schedule row, 200 is a class reminder, 400 a weekly report and 500 a
 * question pager. While no list has been supplied, the adapter shows three placeholder rows
 * instead. Callers replace or extend the list with setModels and addModels, patch single rows with
 * the update methods, and must call setPresenter before rows are created.
 */
package com.evrirex.yummy.app.study;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.common.webview.WebViewActivity;
import com.evrirex.yummy.app.model.StudyModel;
import com.evrirex.yummy.app.util.DrawableUtil;
import com.evrirex.yummy.app.util.FontManager;
import com.evrirex.yummy.app.util.ImageLoader;
import com.evrirex.yummy.app.util.RoundedCornersTransformation;
import com.evrirex.yummy.app.util.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class StudyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until a list is supplied, and null switches the adapter into placeholder mode. The list
     * is held by reference, not copied.
     */
    private List<StudyModel> models;
    /**
     * Adapter-wide context that is handed to every holder and used to inflate placeholder rows.
     */
    private Context context;
    private PunchCardPresenter presenter;

    /**
     * Stores the list as given, so later addModels calls append into this same list object.
     */
    public StudyListAdapter(List<StudyModel> models, Context context) {
        this.models = models;
        this.context = context;
    }

    /**
     * Leaves models null, so the list starts with three placeholder rows.
     */
    public StudyListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list by reference and redraws every row; passing null returns the adapter
     * to placeholder mode.
     */
    public void setModels(List<StudyModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    /**
     * Sets a row's reward count and redraws only that row; for example, a count of 2 makes the
     * schedule row show two yellow stars and one grey. A null list, a null entry or a position at
     * or past the list size is ignored.
     */
    public void updateRewardNumber(int position, int count) {
        if (models != null && (models.size() > position)) {
            StudyModel model = models.get(position);
            if (model != null) {
                model.setRewardNumber(count);
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Sets the flag that decides, in ScheduleItemClickListener, whether a feed type 300 tap opens
     * the address dialog. It ignores the same out-of-range cases as updateRewardNumber.
     */
    public void updateShippingAddress(int position, boolean isPunchCard) {
        if (models != null && (models.size() > position)) {
            StudyModel model = models.get(position);
            if (model != null) {
                model.setHasAddShippingAddress(isPunchCard);
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Appends rows and creates the list on first use; a null or empty argument changes nothing and
     * triggers no redraw.
     */
    public void addModels(List<StudyModel> moduleStudy) {
        if (moduleStudy != null && moduleStudy.size() > 0) {
            if (models == null) {
                models = new ArrayList<>();
            }
            models.addAll(moduleStudy);
            // Uses notifyDataSetChanged rather than an insert notification, so every visible row
            // is rebound.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Reports three placeholder rows while no list is set; those rows get view type 0 and a
        // DefaultViewHolder.
        return models != null ? models.size() : 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps feed type to view type; for example, feed type 400 gives 3 and so a
        // WeeklyViewHolder. A null entry or an unlisted feed type gives 0.
        if (models != null) {
            StudyModel model = models.get(position);
            if (model != null) {
                if (model.getFeedType() == 1
                        || model.getFeedType() == 100
                        || model.getFeedType() == 300) {
                    return 1;
                } else if (model.getFeedType() == 200) {
                    return 2;
                } else if (model.getFeedType() == 400) {
                    return 3;
                } else if (model.getFeedType() == 500) {
                    return 4;
                }
            }
            return 0;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each bind receives the list entry, which may be null, and every bind checks it. With a
        // list present, a type 0 row matches no branch, so its DefaultViewHolder keeps the layout
        // as inflated.
        if (models != null) {
            StudyModel model = models.get(position);
            if (holder instanceof ScheduleViewHolder) {
                ((ScheduleViewHolder) holder).bind(position, model);
            } else if (holder instanceof ClassRemindViewHolder) {
                ((ClassRemindViewHolder) holder).bind(position, model);
            } else if (holder instanceof WeeklyViewHolder) {
                ((WeeklyViewHolder) holder).bind(position, model);
            } else if (holder instanceof QuestionViewHolder) {
                ((QuestionViewHolder) holder).bind(position, model);
            }
        } else {
            ((DefaultViewHolder) holder).bind(position);
        }
    }

    /**
     * Inflates the layout for each view type and passes the adapter's context, not the parent's,
     * into the holders; view type 0 also inflates with that context. Any other view type gets a
     * bare TextView holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study, parent, false);
            return new ScheduleViewHolder(context, view, presenter);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_class_remind, parent, false);
            return new ClassRemindViewHolder(context, view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weekly, parent, false);
            return new WeeklyViewHolder(context, view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_study_default, parent, false);
            return new DefaultViewHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_user_question_pager, parent, false);
            return new QuestionViewHolder(context, view);
        } else {
            return new EmptyViewHolder(new TextView(context));
        }
    }

    /**
     * Must run before rows are created to reach ScheduleViewHolder instances, which copy the
     * presenter in their constructor; holders that already exist keep their old value.
     */
    public void setPresenter(PunchCardPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Placeholder row shown while the adapter has no list; as an inner class it holds a reference
     * to the adapter.
     */
    class DefaultViewHolder extends RecyclerView.ViewHolder {

        private View backgroundView;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            backgroundView = itemView.findViewById(R.id.iv_card_default);
        }

        /**
         * Every placeholder row gets the same default background whatever its position.
         */
        private void bind(int position) {
                backgroundView.setBackgroundResource(R.mipmap.bg_study_item_default);
        }
    }

    /**
     * Holder for any view type outside 0 to 4; it binds nothing.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row for feed types 1, 100 and 300. It fills the titles, the lock and punch-card badges, up
     * to three reward stars, a lesson-type tag and a rounded cover, then installs a
     * ScheduleItemClickListener. ScheduleItemClickListener and ClassActionListener read its
     * package-visible context and presenter.
     */
    @Instrumented
    public static class ScheduleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleText;
        private TextView nameText;
        private TextView gradeText;
        private TextView timeText;
        private RelativeLayout punchCardLayout;
        private RelativeLayout lockLayout;
        private ImageView star1;
        private ImageView star2;
        private ImageView star3;
        private ImageView coverImage;
        private RelativeLayout itemRootLayout;
        private RelativeLayout rootLayout;
        private RelativeLayout starLayout;
        private TextView lessonTypeText;
        Context context;
        PunchCardPresenter presenter;
        private Typeface typeface;

        public ScheduleViewHolder(Context context, View itemView, PunchCardPresenter presenter) {
            super(itemView);
            this.context = context;
            this.presenter = presenter;
            // All four text views share the typeface that FontManager loads once per holder.
            this.typeface = FontManager.getTypeface("DNAB");
            titleText = itemView.findViewById(R.id.scheduleTitleTV);
            nameText = itemView.findViewById(R.id.scheduleNameTV);
            gradeText = itemView.findViewById(R.id.courseGradeTV);
            timeText = itemView.findViewById(R.id.scheduleTimeTV);
            punchCardLayout = itemView.findViewById(R.id.punchCardRL);
            lockLayout = itemView.findViewById(R.id.lockRL);
            star1 = itemView.findViewById(R.id.starIV1);
            star2 = itemView.findViewById(R.id.starIV2);
            star3 = itemView.findViewById(R.id.starIV3);
            coverImage = itemView.findViewById(R.id.scheduleImgIV);
            itemRootLayout = itemView.findViewById(R.id.itemRootRL);
            starLayout = itemView.findViewById(R.id.starRL);
            lessonTypeText=itemView.findViewById(R.id.courseTypeTV);
            rootLayout = itemView.findViewById(R.id.rootRL);


            titleText.setTypeface(typeface);
            nameText.setTypeface(typeface);
            gradeText.setTypeface(typeface);
            timeText.setTypeface(typeface);
        }

        /**
         * Only records tracking events; the row's behaviour comes from the
         * ScheduleItemClickListener installed in bind.
         */
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            MethodInfo.onClickEventEnter(v, StudyListAdapter.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            MethodInfo.onClickEventEnd();
        }

        void bind(int position, StudyModel model) {
            if (model != null) {
                // Only the first row gets a top margin. Other rows reset it to 0 because a
                // recycled holder may have been row 0 before.
                if (position == 0) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rootLayout.getLayoutParams();
                    layoutParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_30);
                } else {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rootLayout.getLayoutParams();
                    layoutParams.topMargin = 0;
                }

                // The subtitle goes to the title view and the schedule title to the name view.
                titleText.setText(model.getSubtitle());
                nameText.setText(model.getScheduleTitle());
                gradeText.setText(model.getWeekName());
                timeText.setText(model.getScheduleTime());
                // Feed type 100 shows the lock overlay even when isLock is false.
                if (model.isLock() || model.getFeedType() == 100) {
                    lockLayout.setVisibility(View.VISIBLE);
                } else {
                    lockLayout.setVisibility(View.GONE);
                }
                if (model.isPunchCard()) {
                    punchCardLayout.setVisibility(View.VISIBLE);
                } else {
                    punchCardLayout.setVisibility(View.GONE);
                }
                // Feed types 300 and 100 hide the grade and lesson-type texts and shift the time
                // text by dp_16, and 300 also hides the stars. Feed type 1 keeps the stars and
                // shows grade and lesson type only for schedule type 1, with a dp_8 shift instead.
                if (model.getFeedType() == 300) {
                    nameText.setTypeface(typeface);
                    starLayout.setVisibility(View.GONE);
                    lessonTypeText.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) timeText.getLayoutParams();
                    layoutParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_16);
                    gradeText.setVisibility(View.GONE);
                } else if (model.getFeedType() == 100) {
                    nameText.setTypeface(typeface);
                    starLayout.setVisibility(View.VISIBLE);
                    lessonTypeText.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) timeText.getLayoutParams();
                    layoutParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_16);
                    gradeText.setVisibility(View.GONE);
                } else if (model.getFeedType() == 1) {
                    starLayout.setVisibility(View.VISIBLE);
                    if (model.getScheduleType() == 1) {
                            nameText.setTypeface(typeface);
                        gradeText.setVisibility(View.VISIBLE);
                        lessonTypeText.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) timeText.getLayoutParams();
                        layoutParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_8);
                    } else {
                        nameText.setTypeface(typeface);
                        gradeText.setVisibility(View.GONE);
                        lessonTypeText.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) timeText.getLayoutParams();
                        layoutParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_16);
                    }
                }
                int count = model.getRewardNumber();
                // Counts 0 to 3 turn that many stars yellow; for example, 2 gives yellow, yellow,
                // grey. Any other count leaves the stars as a previous bind left them.
                switch (count) {
                    case 0:
                        star1.setImageResource(R.mipmap.star_grey);
                        star2.setImageResource(R.mipmap.star_grey);
                        star3.setImageResource(R.mipmap.star_grey);
                        break;
                    case 1:
                        star1.setImageResource(R.mipmap.star_yellow);
                        star2.setImageResource(R.mipmap.star_grey);
                        star3.setImageResource(R.mipmap.star_grey);
                        break;
                    case 2:
                        star1.setImageResource(R.mipmap.star_yellow);
                        star2.setImageResource(R.mipmap.star_yellow);
                        star3.setImageResource(R.mipmap.star_grey);
                        break;
                    case 3:
                        star1.setImageResource(R.mipmap.star_yellow);
                        star2.setImageResource(R.mipmap.star_yellow);
                        star3.setImageResource(R.mipmap.star_yellow);
                        break;
                    default:
                        break;
                }
                lessonTypeText.setText(model.getLessonTypeName());
                // The color string goes to Color.parseColor, which throws IllegalArgumentException
                // on a format it does not accept; an empty value falls back to a fixed default
                // color.
                if (!TextUtils.isEmpty(model.getLessonTypeColor())){
                    lessonTypeText.setBackground(DrawableUtil.createRoundedStrokeDrawable(model.getLessonTypeColor()));
                    lessonTypeText.setTextColor(Color.parseColor(model.getLessonTypeColor()));
                }else {
                    lessonTypeText.setBackground(DrawableUtil.createRoundedStrokeDrawable("#ff9a71fe"));
                    lessonTypeText.setTextColor(Color.parseColor("#ff9a71fe"));
                }
                // Loads the cover with a placeholder image and dp_8 rounded corners on all sides.
                ImageLoader.loadImage(context, model.getCoverUrl(), R.mipmap.bg_study_default_item, context.getResources().getDimensionPixelOffset(R.dimen.dp_8), RoundedCornersTransformation.CornerType.ALL, coverImage);

                if (itemRootLayout != null) {
                    // A new listener on each bind captures that bind's model and position, so a
                    // recycled holder never acts on its previous row.
                    itemRootLayout.setOnClickListener(new ScheduleItemClickListener(this, model, position));
                }
            }
        }
    }


    /**
     * Row for feed type 200. It shows only the schedule title and, like the schedule row, gives
     * the first row a dp_30 top margin.
     */
    @Instrumented
    public static class ClassRemindViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleText;
        private Context context;
        private RelativeLayout rootLayout;

        public ClassRemindViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            titleText = itemView.findViewById(R.id.scheduleTitleTV);
            rootLayout = itemView.findViewById(R.id.rootRL);

        }

        /**
         * Records tracking events only; bind installs no click listener for this row.
         */
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            MethodInfo.onClickEventEnter(v, StudyListAdapter.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            MethodInfo.onClickEventEnd();
        }

        void bind(int position, StudyModel model) {
            if (model != null) {
                if (position == 0) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rootLayout.getLayoutParams();
                    layoutParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_30);
                } else {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rootLayout.getLayoutParams();
                    layoutParams.topMargin = 0;
                }
                titleText.setText(model.getScheduleTitle());
            }
        }
    }

    /**
     * Row for feed type 400 showing a weekly report, with either a stamp or a sign prompt
     * depending on the model's sign flag. WeeklySignClickListener calls back into markSigned,
     * showSignStamp and openSkipUrl.
     */
    public static class WeeklyViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout rootLayout;
        private final TextView currentDateText;
        private final TextView datePeriodText;
        private Typeface typeface;
        private final ImageView monkeyImage;
        private final TextView courseText;
        private final TextView courseDetailText;
        private final TextView signText;
        private final ImageView stampImage;
        private final Context context;

        public WeeklyViewHolder(Context context, final View itemView) {
            super(itemView);
            this.context = context;
            this.typeface = FontManager.getTypeface("DNAB");
            rootLayout = itemView.findViewById(R.id.rootRL);
            currentDateText = itemView.findViewById(R.id.tv_currentData);
            datePeriodText = itemView.findViewById(R.id.tv_datePeriod);
            monkeyImage = itemView.findViewById(R.id.iv_weekly_monkey);
            courseText = itemView.findViewById(R.id.tv_course_weekly);
            courseDetailText = itemView.findViewById(R.id.tv_course_weekly_detail);
            signText = itemView.findViewById(R.id.tv_toSign);
            stampImage = itemView.findViewById(R.id.iv_signed_stamp);

        }

        /**
         * Writes flag value 1, the value that showSignStamp treats as signed.
         */
        final void markSigned(StudyModel model) {
            model.setWeeklyReportSignFlag(1);
        }

        public void bind(int position, StudyModel model) {
            if (model != null) {

                // The first row gets a dp_20 top margin, smaller than the other row types' dp_30,
                // and other rows reset it to 0 for recycling.
                if (position == 0) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rootLayout.getLayoutParams();
                    layoutParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
                } else {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rootLayout.getLayoutParams();
                    layoutParams.topMargin = 0;
                }
                // Reuses the schedule fields: schedule time is shown as the current date and week
                // name as the period.
                currentDateText.setText(model.getScheduleTime());
                datePeriodText.setText(model.getWeekName());
                courseText.setText(model.getScheduleTitle());
                courseDetailText.setText(model.getSubtitle());
                currentDateText.setTypeface(typeface);
                datePeriodText.setTypeface(typeface);
                courseText.setTypeface(typeface);
                courseDetailText.setTypeface(typeface);
                signText.setTypeface(typeface);
                ImageLoader.loadImage(context, model.getCoverUrl(), R.mipmap.weekly_monkey, monkeyImage);

                // Sets stamp visibility from the stored flag, so a recycled holder does not keep
                // the previous row's state.
                showSignStamp(model.getWeeklyReportSignFlag());
                rootLayout.setOnClickListener(new WeeklySignClickListener(this,model));
            }
        }

        /**
         * Launches from the holder's context, which is the adapter's context passed in at
         * creation.
         */
        void openSkipUrl(StudyModel model) {
            Intent intent = WebViewActivity.getStartIntent(context, model.getSkipUrl(), null);
            context.startActivity(intent);
        }

        /**
         * Only status 1 counts as signed, showing the stamp and hiding the sign text; any other
         * value, such as 0, shows the sign text instead.
         */
        void showSignStamp(int status) {
            if (status==1){
                stampImage.setVisibility(View.VISIBLE);
                signText.setVisibility(View.GONE);
            }else {
                stampImage.setVisibility(View.GONE);
                signText.setVisibility(View.VISIBLE);
            }
        }

    }
    /**
     * Row for feed type 500, a question pager with a cover and a time. As an inner class, its bind
     * uses the adapter's context for image loading, while QuestionClickListener uses this holder's
     * context.
     */
    class QuestionViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverImage;
        private TextView timeText;
        private RelativeLayout rootLayout;
        final Context context;

        public QuestionViewHolder(Context context, View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.scheduleImgIV);
            timeText = itemView.findViewById(R.id.scheduleTimeTV);
            rootLayout = itemView.findViewById(R.id.itemRootRL);
            this.context=context;
        }

        private void bind(int position, StudyModel model) {
            if (model != null) {
                // Reports an exposure each time the row is bound, including rebinds after
                // scrolling or notify calls.
                StatisticsUtil.reportQuestionPagerExpose(model.getSkipUrl());
                ImageLoader.loadImage(StudyListAdapter.this.context, model.getCoverUrl(),StudyListAdapter.this.context.getResources().getDimensionPixelOffset(R.dimen.dp_8),
                        RoundedCornersTransformation.CornerType.ALL, coverImage);
                timeText.setText(model.getScheduleTime());
            }
            // The listener is set even for a null model; QuestionClickListener handles that case
            // by doing nothing but tracking.
            rootLayout.setOnClickListener(new QuestionClickListener(this,model));
        }

    }

}

/*
 * Renders course records in a RecyclerView, one card per course, each card holding a header and a
 * column of schedule rows built on every bind. The adapter owns the course list and a reward map
 * keyed by schedule reference id. The same map instance is handed to each CourseViewHolder, so a
 * putReward call followed by notifyDataSetChanged makes rebound rows show the new star count. Null
 * list entries get a bare placeholder TextView instead of a card. Each holder reads the presenter
 * once, when it is created, so setPresenter must run before the first layout pass for holders to
 * see it.
 */
package com.evrirex.yummy.app.business.study.course;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.model.CourseInfo;
import com.evrirex.yummy.app.model.ScheduleModel;
import com.evrirex.yummy.app.util.DrawableUtil;
import com.evrirex.yummy.app.util.FontManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CourseInfo> courses; //课程列表
    private boolean showSchedule;
    /**
     * Shared by reference with every view holder, where an entry overrides the reward count
     * carried by the matching ScheduleModel; putReward only stores counts above zero.
     */
    private HashMap<String, Integer> rewardMap = new HashMap<>();
    private CourseTablePresenter presenter;
    /**
     * Set once for the adapter's lifetime and never reset, so at most one course is ever marked as
     * the first system course, even after addCourses appends more.
     */
    private boolean firstSystemCourseShown = false;

    public CourseListAdapter(List<CourseInfo> courses, Context context) {
        this.courses = courses;
        this.context = context;
    }

    public void setShowSchedule(boolean showSchedule) {
        this.showSchedule = showSchedule;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return courses != null ? courses.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CourseViewHolder) {
            CourseInfo course = courses.get(position);
            // Marks the first course of type 1 reached in bind order, which follows scrolling
            // rather than list order; the mark is stored on the model, so rebinding that course
            // keeps showing its grade header.
            if (course.getCourseType() == 1 && !firstSystemCourseShown) {
                course.setFirstSystemCourse(true);
                firstSystemCourseShown = true;
            }
            CourseViewHolder viewHolder = (CourseViewHolder) holder;
            viewHolder.bindCourse(position, course, courses.size());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only a null entry yields type -1 and the placeholder; onBindViewHolder skips
        // placeholders through its instanceof check, so a null course never reaches bindCourse.
        CourseInfo course = courses.get(position);
        if (course != null) {
            return 1;
        }
        return -1; //占位View
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 1) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_course, parent, false);
            // The presenter field is read at this moment, so a later setPresenter call does not
            // reach holders that already exist.
            viewHolder = new CourseViewHolder(context, view, presenter, rewardMap);
            return viewHolder;
        }

        // Any type other than 1 gets an empty TextView that is never bound.
        return new PlaceholderViewHolder(new TextView(context));
    }

    public boolean isShowSchedule() {
        return this.showSchedule;
    }

    public void setPresenter(CourseTablePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Ignores an empty list and counts of zero or less; otherwise stamps the current time on the
     * first course, records the count and rebinds every row, e.g. putReward(id, 2) turns that
     * schedule's row into two yellow stars and one grey star.
     */
    public void putReward(String scheduleRefLid, int rewardNumber) {
        if (courses != null && courses.size() > 0 && rewardNumber > 0) {
            CourseInfo courseInfo = courses.get(0);
            if (courseInfo != null) {
                courseInfo.setCurrentTime(System.currentTimeMillis());
            }
            if (rewardMap == null) {
                rewardMap = new HashMap<>();
            }
            rewardMap.put(scheduleRefLid, rewardNumber);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends rather than replaces, creating the list on first use; null or empty input changes
     * nothing, and a non-empty one rebinds the whole data set.
     */
    public void addCourses(List<CourseInfo> courseInfos) {
        if (courseInfos != null && courseInfos.size() > 0) {
            if (courses == null) {
                courses = new ArrayList<>();
            }
            courses.addAll(courseInfos);
            notifyDataSetChanged();
        }
    }

    public static class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds one course card: the header views plus the container into which schedule rows are
     * inflated fresh on each bind.
     */
    @Instrumented
    public static class CourseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private Context context;
        private TextView courseGradeTv;
        private TextView weekTv;
        private RelativeLayout weekRl;
        private LinearLayout scheduleListRl;
        private HashMap<String, Integer> rewardMap;
        CourseTablePresenter presenter;

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Only reports the click to the two analytics helpers, wrapped in an enter and end
            // pair; it starts no navigation.
            MethodInfo.onClickEventEnter(v, CourseListAdapter.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            MethodInfo.onClickEventEnd();
        }

        public CourseViewHolder(Context context, View itemView, CourseTablePresenter presenter, HashMap<String, Integer> rewardMap) {
            super(itemView);
            this.context = context;
            this.presenter = presenter;
            this.courseGradeTv = (TextView) itemView.findViewById(R.id.courseGradeTV);
            this.weekTv = (TextView) itemView.findViewById(R.id.weekTV);
            this.weekRl = (RelativeLayout) itemView.findViewById(R.id.weekRL);
            this.scheduleListRl = (LinearLayout) itemView.findViewById(R.id.scheduleListRL);
            this.rewardMap = rewardMap;
        }

        /**
         * courseNumber is the total number of courses in the adapter. A null course returns before
         * any view is touched, so a recycled holder would keep the content of its previous course.
         */
        void bindCourse(int position, CourseInfo course, int courseNumber) {
            // The typeface is looked up by key from FontManager and applied to the week, grade,
            // schedule title and schedule name text.
            Typeface typeface = FontManager.getTypeface("DNAB");
            if (course == null) {
                return;
            }

            // Type 2 and every other type are handled the same way, except that the default branch
            // also sets the grade typeface when the week header is hidden.
            switch (course.getCourseType()) {
                case 2:
                {
                    weekRl.setVisibility(View.VISIBLE);
                    weekTv.setVisibility(View.VISIBLE);
                    weekTv.setTypeface(typeface);
                    weekTv.setText(course.getWeekScheduleName());
                    // With one course in the whole list the week header is hidden; with two or
                    // more it is shown on every card.
                    if (courseNumber < 2) {
                        weekRl.setVisibility(View.GONE);
                        weekTv.setVisibility(View.GONE);
                    }
                    // Only the course marked in onBindViewHolder shows its grade; every other card
                    // hides the grade view.
                    if (course.isFirstSystemCourse()) {
                        courseGradeTv.setText(course.getCourseGrade());
                        courseGradeTv.setTypeface(typeface);
                        courseGradeTv.setVisibility(View.VISIBLE);
                    } else {
                        courseGradeTv.setVisibility(View.GONE);
                    }
                }
                break;
                case 1:
                default: {
                    weekRl.setVisibility(View.VISIBLE);
                    weekTv.setVisibility(View.VISIBLE);
                    weekTv.setTypeface(typeface);
                    weekTv.setText(course.getWeekScheduleName());
                    if (courseNumber < 2) {
                        weekRl.setVisibility(View.GONE);
                        weekTv.setVisibility(View.GONE);
                        courseGradeTv.setTypeface(typeface);
                    }

                    if (course.isFirstSystemCourse()) {
                        courseGradeTv.setText(course.getCourseGrade());
                        courseGradeTv.setTypeface(typeface);
                        courseGradeTv.setVisibility(View.VISIBLE);
                    } else {
                        courseGradeTv.setVisibility(View.GONE);
                    }
                }
                break;
            }

            // Rows are appended on every bind, so clearing first keeps a recycled holder from
            // piling rows of earlier courses on top of the new ones.
            scheduleListRl.removeAllViews();
            List<ScheduleModel> scheduleList = course.getScheduleList();
            if (scheduleList != null && scheduleList.size() > 0) {
                for (int i = 0; i < scheduleList.size(); i++) {
                    ScheduleModel scheduleModel = scheduleList.get(i);
                    if (scheduleModel != null) {
                        View scheduleView = LayoutInflater.from(context).inflate(R.layout.item_schedule, null);
                        TextView scheduleTitleTV = (TextView) scheduleView.findViewById(R.id.scheduleTitleTV);
                        TextView courseTypeTV = (TextView) scheduleView.findViewById(R.id.courseTypeTV);
                        TextView scheduleNameTV = (TextView) scheduleView.findViewById(R.id.scheduleNameTV);
                        scheduleTitleTV.setTypeface(typeface);
                        scheduleNameTV.setTypeface(typeface);
                        ImageView arowIV = (ImageView) scheduleView.findViewById(R.id.arowIV);
                        ImageView lockIV = (ImageView) scheduleView.findViewById(R.id.lockIV);

                        ImageView starIV3 = (ImageView) scheduleView.findViewById(R.id.starIV3);
                        ImageView starIV2 = (ImageView) scheduleView.findViewById(R.id.starIV2);
                        ImageView starIV1 = (ImageView) scheduleView.findViewById(R.id.starIV1);

                        View lineView = scheduleView.findViewById(R.id.lineView);

                        RelativeLayout scheduleRL = (RelativeLayout) scheduleView.findViewById(R.id.scheduleRL);
                        // Each row gets its own listener built from this holder and that row's
                        // model.
                        scheduleRL.setOnClickListener(new ScheduleClickListener(this, scheduleModel));
                        courseTypeTV.setText(scheduleModel.getLessonTypeName());

                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse, so a non-empty lesson color must be a valid color string; a null
                        // or empty one falls back to a fixed color for both the border and the
                        // text.
                        if (!TextUtils.isEmpty(scheduleModel.getLessonTypeColor())) {
                            Drawable drawable = DrawableUtil.createRoundedStrokeDrawable(scheduleModel.getLessonTypeColor());
                            courseTypeTV.setBackground(drawable);
                            courseTypeTV.setTextColor(Color.parseColor(scheduleModel.getLessonTypeColor()));
                        } else {
                            Drawable drawable = DrawableUtil.createRoundedStrokeDrawable("#ff9a71fe");
                            courseTypeTV.setBackground(drawable);
                            courseTypeTV.setTextColor(Color.parseColor("#ff9a71fe"));
                        }
                        scheduleTitleTV.setText(scheduleModel.getScheduleName());
                        scheduleNameTV.setText(scheduleModel.getScheduleTitle());
                        // Locked rows get grey text, the lock icon and a dp_35 right margin on the
                        // name, with the arrow and stars hidden; unlocked rows use a dp_5 margin,
                        // normal colors, the arrow and three stars.
                        if (scheduleModel.isLock()) {
                            scheduleTitleTV.setTextColor(context.getResources().getColor(R.color.color_cccccc));
                            scheduleNameTV.setTextColor(context.getResources().getColor(R.color.color_cccccc));
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scheduleNameTV.getLayoutParams();
                            params.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_35);
                            lockIV.setVisibility(View.VISIBLE);
                            arowIV.setVisibility(View.GONE);
                            starIV1.setVisibility(View.GONE);
                            starIV2.setVisibility(View.GONE);
                            starIV3.setVisibility(View.GONE);
                        } else {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scheduleNameTV.getLayoutParams();
                            params.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_5);
                            scheduleTitleTV.setTextColor(context.getResources().getColor(R.color.color_999999));
                            scheduleNameTV.setTextColor(context.getResources().getColor(R.color.color_222222));
                            lockIV.setVisibility(View.GONE);
                            arowIV.setVisibility(View.VISIBLE);
                            starIV1.setVisibility(View.VISIBLE);
                            starIV2.setVisibility(View.VISIBLE);
                            starIV3.setVisibility(View.VISIBLE);

                            // a locally recorded reward takes precedence over the one from the model
                            int currentRewardNumber;
                            // The containsKey check comes before the unboxing get, so a schedule
                            // with no local entry falls back to the model's count instead of
                            // failing on null.
                            if (rewardMap != null && rewardMap.containsKey(scheduleModel.getScheduleRefLid())) {
                                currentRewardNumber = rewardMap.get(scheduleModel.getScheduleRefLid());
                            } else {
                                currentRewardNumber = scheduleModel.getRewardNumber();
                            }

                            // Each count fills stars from the left, e.g. 2 gives yellow, yellow,
                            // grey; values outside 0 to 3 match no case, leaving the star images
                            // as the row layout defines them.
                            switch (currentRewardNumber) {
                                case 3: {
                                    starIV1.setImageResource(R.mipmap.star_yellow);
                                    starIV2.setImageResource(R.mipmap.star_yellow);
                                    starIV3.setImageResource(R.mipmap.star_yellow);
                                }
                                break;
                                case 2: {
                                    starIV1.setImageResource(R.mipmap.star_yellow);
                                    starIV2.setImageResource(R.mipmap.star_yellow);
                                    starIV3.setImageResource(R.mipmap.star_grey);
                                }
                                break;
                                case 1: {
                                    starIV1.setImageResource(R.mipmap.star_yellow);

                                    starIV2.setImageResource(R.mipmap.star_grey);
                                    starIV3.setImageResource(R.mipmap.star_grey);
                                }
                                break;
                                case 0: {
                                    starIV1.setImageResource(R.mipmap.star_grey);
                                    starIV2.setImageResource(R.mipmap.star_grey);
                                    starIV3.setImageResource(R.mipmap.star_grey);
                                }
                                break;
                            }
                        }

                        // Only the last row hides its divider, e.g. with three rows the divider
                        // under i = 2 is hidden.
                        if (i == scheduleList.size() - 1) {
                            lineView.setVisibility(View.GONE);
                        } else {
                            lineView.setVisibility(View.VISIBLE);
                        }
                        scheduleListRl.addView(scheduleView);
                    }
                }
            }
        }
    }

}

/*
 * Feeds the course detail RecyclerView from one mixed list of module headers, sub-modules and
 * schedule cards. It picks a view type from each element's class and binds the element through the
 * matching view holder. Before any data arrives the list is null and two placeholder cards are
 * shown instead. addItems appends and refreshes everything. replaceItems updates only the
 * positions that differ, and falls back to a full refresh when the length or an element's kind
 * changes.
 */
package com.evrirex.yummy.app.business.study.detail;

import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.model.CourseDetailScheduleModel;
import com.evrirex.yummy.app.model.CourseModuleModel;
import com.evrirex.yummy.app.model.CourseSubModuleModel;
import com.evrirex.yummy.app.util.DrawableUtil;
import com.evrirex.yummy.app.util.FontManager;
import com.evrirex.yummy.app.util.ImageLoader;
import com.evrirex.yummy.app.util.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

public class StudyDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fifteen filled circle backgrounds for finished sub-modules, picked by colour index modulo
     * 15. Both bind methods hard-code that modulus, so the array must keep fifteen entries, as
     * must hollowCircleBackgrounds.
     */
    private static final int[] solidCircleBackgrounds = {R.drawable.shape_solid_circle1,
            R.drawable.shape_solid_circle2, R.drawable.shape_solid_circle3,
            R.drawable.shape_solid_circle4, R.drawable.shape_solid_circle5,
            R.drawable.shape_solid_circle6, R.drawable.shape_solid_circle7,
            R.drawable.shape_solid_circle8, R.drawable.shape_solid_circle9,
            R.drawable.shape_solid_circle10, R.drawable.shape_solid_circle11,
            R.drawable.shape_solid_circle12, R.drawable.shape_solid_circle13,
            R.drawable.shape_solid_circle14, R.drawable.shape_solid_circle15};
    /**
     * Outline backgrounds for unfinished sub-modules, paired by index with solidCircleBackgrounds
     * and under the same fifteen-entry rule.
     */
    private static final int[] hollowCircleBackgrounds = {R.drawable.shape_hollow_circle1,
            R.drawable.shape_hollow_circle2, R.drawable.shape_hollow_circle3,
            R.drawable.shape_hollow_circle4, R.drawable.shape_hollow_circle5,
            R.drawable.shape_hollow_circle6, R.drawable.shape_hollow_circle7,
            R.drawable.shape_hollow_circle8, R.drawable.shape_hollow_circle9,
            R.drawable.shape_hollow_circle10, R.drawable.shape_hollow_circle11,
            R.drawable.shape_hollow_circle12, R.drawable.shape_hollow_circle13,
            R.drawable.shape_hollow_circle14, R.drawable.shape_hollow_circle15};
    private Context context;
    /**
     * Receiver of sub-module taps; it is handed to every sub-module holder and read from there by
     * its click listener.
     */
    private StudyDetailView listener;
    /**
     * Null until the first non-empty addItems. Null means placeholder mode, which getItemCount,
     * getItemViewType and onBindViewHolder all check.
     */
    private List<Object> items;

    public StudyDetailAdapter(Context context, StudyDetailView listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // With no data yet, two rows are reported, so the screen shows two loading cards rather
        // than an empty list.
        return items != null ? items.size() : 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type codes shared with onCreateViewHolder: 0 is a placeholder card, 1 a module header, 2
        // a plain sub-module, 4 a sub-module whose moduleType is 3, 3 a schedule card and -1
        // anything else.
        if (items == null) {
            return 0;
        } else if (items.get(position) instanceof CourseModuleModel) {
            return 1;
        } else if (items.get(position) instanceof CourseSubModuleModel) {
            CourseSubModuleModel model = (CourseSubModuleModel) items.get(position);
            // Only moduleType 3 sub-modules get the star-rated layout; every other sub-module
            // value uses the plain row.
            if (model.getModuleType() == 3) {
                return 4;
            } else {
                return 2;
            }
        } else if (items.get(position) instanceof CourseDetailScheduleModel) {
            return 3;
        } else {
            // Elements of any other class get -1, which onCreateViewHolder turns into a blank
            // PlaceholderViewHolder.
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, so each cast relies on getItemViewType having put a
        // matching element at this position. A PlaceholderViewHolder matches none of the branches
        // and is left unbound.
        if (items != null) {
            Object obj = items.get(position);
            if (holder instanceof SubModuleViewHolder) {
                ((SubModuleViewHolder) holder).bindSubModule(position,
                        (CourseSubModuleModel) obj);
            } else if (holder instanceof ModuleViewHolder) {
                ((ModuleViewHolder) holder).bindModule(position, (CourseModuleModel) obj);
            } else if (holder instanceof ScheduleViewHolder) {
                ((ScheduleViewHolder) holder).bindSchedule(position,
                        (CourseDetailScheduleModel) obj);
            } else if (holder instanceof SpeakSubModuleViewHolder) {
                ((SpeakSubModuleViewHolder) holder).bindSubModule(position,
                        (CourseSubModuleModel) obj);
            }
        } else {
            // In placeholder mode every row was created as type 0, so this cast holds. Position 0
            // gets the first card image and position 1 the second.
            DefaultViewHolder vh = (DefaultViewHolder) holder;
            vh.setCardBackgroundByPosition(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch inflates its own layout against the parent without attaching it. The holders
        // receive the adapter's context for image loading.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_course_detail_module, parent, false);
            return new ModuleViewHolder(context, view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_course_detail_sub_module, parent, false);
            return new SubModuleViewHolder(context, view, listener);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_course_detail_sub_module_speak, parent, false);
            return new SpeakSubModuleViewHolder(context, view, listener);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_course_detail_schedule, parent, false);
            return new ScheduleViewHolder(context, view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_course_detail_default, parent, false);
            return new DefaultViewHolder(view);
        }
        // Fallback for -1 or any unlisted code; a bare TextView lets the list always receive a
        // holder.
        return new PlaceholderViewHolder(this, new TextView(context));
    }

    /**
     * Null or empty input is ignored, so a load that returns nothing keeps what is shown,
     * including placeholder mode. The list is created on first use, and every call appends and
     * redraws all rows.
     */
    public void addItems(List<Object> source) {
        if (source == null || source.size() <= 0) {
            return;
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(source);
        notifyDataSetChanged();
    }

    /**
     * items must already exist, because its size is read without a null check, so addItems has to
     * run first. Empty input is ignored, as it is in addItems.
     */
    public void replaceItems(List<Object> source) {
        if (source == null || source.size() <= 0) {
            return;
        }
        // Lists of different lengths cannot be matched position by position, so the content is
        // swapped wholesale.
        if (source.size() != this.items.size()) {
            this.items.clear();
            this.items.addAll(source);
            notifyDataSetChanged();
            return;
        }
        int length = this.items.size();
        // Example: old [module A, sub B, sub C] and new [module A, sub B2, sub C]. Only position 1
        // fails equals, so only it is swapped and given notifyItemChanged(1), and the other rows
        // are not rebound.
        for (int i = 0; i < length; i++) {
            Object objSrc = this.items.get(i);
            Object objDest = source.get(i);
            // Only the old element's kind is tested. When a position moves between module,
            // sub-module and schedule, the loop stops and the list is refilled from source and
            // redrawn in full, which also covers positions already swapped.
            if ((objSrc instanceof CourseModuleModel && !(objDest instanceof CourseModuleModel))
                    || (objSrc instanceof CourseSubModuleModel
                    && !(objDest instanceof CourseSubModuleModel))
                    || (objSrc instanceof CourseDetailScheduleModel
                    && !(objDest instanceof CourseDetailScheduleModel))) {
                this.items.clear();
                this.items.addAll(source);
                notifyDataSetChanged();
                return;
            }
            // The model classes' equals decides what counts as changed, and therefore how many
            // rows are rebound.
            if (!objSrc.equals(objDest)) {
                this.items.remove(i);
                this.items.add(i, objDest);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Plain sub-module row showing a name, a lock icon, a completion circle and a circle-cropped
     * icon. Its listener field is read by SubModuleClickListener when the row is tapped.
     */
    public static class SubModuleViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private RelativeLayout subModuleLayout;
        private RelativeLayout checkLayout;
        private ImageView checkView;
        private ImageView iconView;
        private ImageView lockIconView;
        private Typeface typeface;
        private TextView nameView;

        StudyDetailView listener;

        public SubModuleViewHolder(Context context, View itemView, StudyDetailView listener) {
            super(itemView);
            this.context = context;
            this.listener = listener;
            // The typeface is looked up once per holder, not on each bind.
            this.typeface = FontManager.getTypeface("DNAB");
            nameView = (TextView) itemView.findViewById(R.id.submoduleCnNameTV);
            nameView.setTypeface(typeface);
            checkLayout = itemView.findViewById(R.id.checkRL);
            checkView = itemView.findViewById(R.id.checkIV);
            iconView = itemView.findViewById(R.id.submoduleIconIV);
            lockIconView = itemView.findViewById(R.id.submoduleLockIconIV);
            subModuleLayout = itemView.findViewById(R.id.subModuleRL);
        }

        /**
         * A null model returns early and leaves whatever the recycled row showed before.
         */
        void bindSubModule(int position, CourseSubModuleModel model) {
            if (model == null) {
                return;
            }
            nameView.setText(model.getSubmoduleEnName());
            // A locked row stays clickable; here the lock only greys the name and shows the icon,
            // and it is the click listener that declines to forward the tap.
            if (model.isLock()) {
                nameView.setTextColor(Color.parseColor("#CCCCCC"));
                lockIconView.setVisibility(View.VISIBLE);
            } else {
                nameView.setTextColor(Color.parseColor("#222222"));
                lockIconView.setVisibility(View.GONE);
            }
            if (model.isFinished()) {
                // Example: colorIndex 17 gives 17 % 15 = 2, the third drawable. A negative index
                // gives a negative remainder and makes the array lookup throw, so colorIndex must
                // not be negative.
                checkLayout.setBackgroundResource(
                        solidCircleBackgrounds[model.getColorIndex() % 15]);
                checkView.setVisibility(View.VISIBLE);
            } else {
                checkLayout.setBackgroundResource(
                        hollowCircleBackgrounds[model.getColorIndex() % 15]);
                checkView.setVisibility(View.GONE);
            }
            // The icon is loaded through Glide with a circle-crop transformation built from the
            // adapter's context.
            Glide.with(context)
                    .load(model.getSubmoduleIcon())
                    .transform(new BitmapTransformation[]{new ImageLoader.CircleCropTransformation(context)})
                    .into(iconView);
            // A new listener is set on every bind, so a recycled row always reports the model it
            // currently shows.
            subModuleLayout.setOnClickListener(new SubModuleClickListener(this, model));
        }
    }

    /**
     * Star-rated row used for moduleType 3. It applies the same name, lock and circle rules as
     * SubModuleViewHolder and adds three step stars.
     */
    public static class SpeakSubModuleViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private RelativeLayout subModuleLayout;
        private RelativeLayout checkLayout;
        private ImageView iconView;
        private ImageView lockIconView;
        private ImageView star1View;
        private ImageView star2View;
        private ImageView star3View;
        private Typeface typeface;
        private TextView nameView;
        StudyDetailView listener;
        private ImageView checkView;

        public SpeakSubModuleViewHolder(Context context, View itemView, StudyDetailView listener) {
            super(itemView);
            this.context = context;
            this.listener = listener;
            this.typeface = FontManager.getTypeface("DNAB");
            nameView = (TextView) itemView.findViewById(R.id.submoduleCnNameTV);
            nameView.setTypeface(typeface);
            checkLayout = itemView.findViewById(R.id.checkRL);
            checkView = itemView.findViewById(R.id.checkIV);
            iconView = itemView.findViewById(R.id.submoduleIconIV);
            lockIconView = itemView.findViewById(R.id.submoduleLockIconIV);
            star1View = itemView.findViewById(R.id.starIV1);
            star2View = itemView.findViewById(R.id.starIV2);
            star3View = itemView.findViewById(R.id.starIV3);
            subModuleLayout = itemView.findViewById(R.id.subModuleRL);
        }

        void bindSubModule(int position, CourseSubModuleModel model) {
            if (model == null) {
                return;
            }
            nameView.setText(model.getSubmoduleEnName());
            if (model.isLock()) {
                nameView.setTextColor(Color.parseColor("#CCCCCC"));
                lockIconView.setVisibility(View.VISIBLE);
            } else {
                nameView.setTextColor(Color.parseColor("#222222"));
                lockIconView.setVisibility(View.GONE);
            }
            if (model.isFinished()) {
                checkLayout.setBackgroundResource(
                        solidCircleBackgrounds[model.getColorIndex() % 15]);
                checkView.setVisibility(View.VISIBLE);
            } else {
                checkLayout.setBackgroundResource(
                        hollowCircleBackgrounds[model.getColorIndex() % 15]);
                checkView.setVisibility(View.GONE);
            }
            // Here the icon goes through ImageLoader, without the circle crop that the plain row
            // applies.
            ImageLoader.loadImage(context, model.getSubmoduleIcon(), iconView);

            // Steps 0 to 3 light that many stars from the left; for example, 2 gives yellow,
            // yellow, grey. Any other value matches no case and leaves the images a recycled row
            // had before.
            int star = model.getSubmoduleStep();
            switch (star) {
                case 1:
                    star1View.setImageResource(R.mipmap.star_yellow);
                    star2View.setImageResource(R.mipmap.star_grey);
                    star3View.setImageResource(R.mipmap.star_grey);
                    break;
                case 2:
                    star1View.setImageResource(R.mipmap.star_yellow);
                    star2View.setImageResource(R.mipmap.star_yellow);
                    star3View.setImageResource(R.mipmap.star_grey);
                    break;
                case 3:
                    star1View.setImageResource(R.mipmap.star_yellow);
                    star2View.setImageResource(R.mipmap.star_yellow);
                    star3View.setImageResource(R.mipmap.star_yellow);
                    break;
                case 0:
                    star1View.setImageResource(R.mipmap.star_grey);
                    star2View.setImageResource(R.mipmap.star_grey);
                    star3View.setImageResource(R.mipmap.star_grey);
                    break;
            }
            subModuleLayout.setOnClickListener(new SpeakSubModuleClickListener(this, model));
        }
    }

    /**
     * Inner, non-static holder for the placeholder rows, holding only the card whose background
     * image varies by position.
     */
    class DefaultViewHolder extends RecyclerView.ViewHolder {
        private View cardView;

        public DefaultViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.iv_card_default);
        }

        private void setCardBackgroundByPosition(int position) {
            if (position == 0) {
                cardView.setBackgroundResource(R.mipmap.bg_coursedetail_item_default1);
            } else {
                cardView.setBackgroundResource(R.mipmap.bg_coursedetail_item_default2);
            }
        }

    }

    /**
     * Header row that shows getModuleCnName and getModuleEnName joined by one space.
     */
    public static class ModuleViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private TextView moduleNameView;
        private Typeface typeface;

        public ModuleViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            this.typeface = FontManager.getTypeface("DNAB");
            moduleNameView = (TextView) itemView.findViewById(R.id.moduleNameTV);
            moduleNameView.setTypeface(typeface);
        }

        void bindModule(int position, CourseModuleModel model) {
            if (model == null) {
                return;
            }
            moduleNameView.setText(model.getModuleCnName() + " " + model.getModuleEnName());
        }
    }

    /**
     * Schedule card showing the subtitle and title, a punch-card marker, an optional lesson type
     * badge, up to three reward stars and a cover image with corners rounded by dp_8 over a
     * default image.
     */
    public static class ScheduleViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private Typeface typeface;
        private TextView titleView;
        private TextView nameView;
        private TextView typeView;
        private RelativeLayout punchCardLayout;
        private ImageView star1View;
        private ImageView star2View;
        private ImageView star3View;
        private ImageView coverView;

        public ScheduleViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            this.typeface = FontManager.getTypeface("DNAB");
            titleView = (TextView) itemView.findViewById(R.id.scheduleTitleTV);
            nameView = (TextView) itemView.findViewById(R.id.scheduleNameTV);
            punchCardLayout = itemView.findViewById(R.id.punchCardRL);
            star1View = itemView.findViewById(R.id.starIV1);
            star2View = itemView.findViewById(R.id.starIV2);
            star3View = itemView.findViewById(R.id.starIV3);
            coverView = itemView.findViewById(R.id.scheduleImgIV);
            typeView = itemView.findViewById(R.id.courseTypeTV);
        }

        void bindSchedule(int position, CourseDetailScheduleModel model) {
            if (model == null) {
                return;
            }

            //course.title
            titleView.setText(model.getSubtitle());
            //course.name
            nameView.setText(model.getScheduleTitle());
            //打卡星星显示
            if (model.isPunchCard()) {
                punchCardLayout.setVisibility(View.VISIBLE);
            } else {
                punchCardLayout.setVisibility(View.GONE);
            }
            // Only scheduleType 1 shows the lesson type badge; both branches apply the same
            // typeface to the name.
            if (model.getScheduleType() == 1) {
                nameView.setTypeface(typeface);
                typeView.setVisibility(View.VISIBLE);
                typeView.setText(model.getLessonTypeName());
                // The badge border and text take the model's colour string, which must be a form
                // Color.parseColor accepts or the bind throws. A null or empty string falls back
                // to #ff9a71fe.
                if (!TextUtils.isEmpty(model.getLessonTypeColor())) {
                    typeView.setBackground(
                            DrawableUtil.createRoundedStrokeDrawable(model.getLessonTypeColor()));
                    typeView.setTextColor(Color.parseColor(model.getLessonTypeColor()));
                } else {
                    typeView.setBackground(DrawableUtil.createRoundedStrokeDrawable("#ff9a71fe"));
                    typeView.setTextColor(Color.parseColor("#ff9a71fe"));
                }
            } else {
                nameView.setTypeface(typeface);
                typeView.setVisibility(View.GONE);
            }
            //课程奖励星数
            int star = model.getRewardNumber();
            // The reward count lights stars the same way as the speak row, and values outside 0 to
            // 3 leave the previous images.
            switch (star) {
                case 1:
                    star1View.setImageResource(R.mipmap.star_yellow);
                    star2View.setImageResource(R.mipmap.star_grey);
                    star3View.setImageResource(R.mipmap.star_grey);
                    break;
                case 2:
                    star1View.setImageResource(R.mipmap.star_yellow);
                    star2View.setImageResource(R.mipmap.star_yellow);
                    star3View.setImageResource(R.mipmap.star_grey);
                    break;
                case 3:
                    star1View.setImageResource(R.mipmap.star_yellow);
                    star2View.setImageResource(R.mipmap.star_yellow);
                    star3View.setImageResource(R.mipmap.star_yellow);
                    break;
                case 0:
                    star1View.setImageResource(R.mipmap.star_grey);
                    star2View.setImageResource(R.mipmap.star_grey);
                    star3View.setImageResource(R.mipmap.star_grey);
                    break;
            }
            //加载封面图
            ImageLoader.loadImage(context, model.getCoverUrl(), R.mipmap.bg_study_default_item,
                    context.getResources()
                            .getDimensionPixelOffset(R.dimen.dp_8), RoundedCornersTransformation.CornerType.ALL, coverView);
        }
    }

}

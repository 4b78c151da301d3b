/*
 * Shows grade names in a ListView inside an AlertDialog. GradeItemClickListener reads the dialog's
 * own listener and gradeList fields, so each tapped row position is looked up directly in
 * gradeList. That lookup only works if rows and list entries stay one to one.
 */
package com.evrirex.yummy.app.business.course.detail;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.model.Grade;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the goods group's grades by name; picking one reports it and closes the dialog.
 */
class GradeSelectDialog extends AlertDialog {

    final OnGradeSelectedListener listener;
    final List<Grade> gradeList;

    GradeSelectDialog(Context context, OnGradeSelectedListener listener, List<Grade> gradeList) {
        super(context);
        this.listener = listener;
        this.gradeList = gradeList;
        setTitle(context.getString(R.string.goods_select_grade));
        List<String> names = new ArrayList<>();
        // Each entry yields exactly one row, which keeps positions aligned. A null grade becomes
        // an empty row rather than being skipped, so tapping the third row still reports
        // gradeList.get(2).
        for (Grade grade : gradeList) {
            names.add(grade != null ? grade.getName() : "");
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new GradeItemClickListener(this));
        setView(listView);
    }

    interface OnGradeSelectedListener {
        void onGradeSelected(Grade grade);
    }

    static class GradeItemClickListener implements AdapterView.OnItemClickListener {
        final GradeSelectDialog dialog;

        GradeItemClickListener(GradeSelectDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The dialog closes whether or not a listener is set.
            dialog.dismiss();
            if (dialog.listener != null) {
                // A row that came from a null grade reports null here.
                dialog.listener.onGradeSelected(dialog.gradeList.get(position));
            }
        }
    }
}

/*
 * Shows exam subjects as an expandable list, with each subject as a group and its options as
 * children, and records the user's answers. setSubjects builds a per-subject map of option id to
 * checked flag. getChildView binds a radio button or a checkbox depending on subject type, and it
 * writes each change into that map and into optionSubjects, an index from option id to subject id
 * covering checked options only. getSelectedExams reads only optionSubjects and groups the checked
 * options by subject into ExamBean answers.
 */
package com.brimenex.sific.ui.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.ExamBean;

import java.util.ArrayList;
import java.util.List;

public class ExamExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * These are compared with getSubjectType(). Any other value sets no type label and leaves the
     * option controls' visibility as inflated or recycled.
     */
    private final int TYPE_SINGLE = 1;         // 单选
    private final int TYPE_MULTI = 2;          // 多选
    private final int TYPE_JUDGE = 3;          //判断

    /**
     * Keyed by subject fid. getChildView reads each value to restore check states as rows are
     * recycled.
     */
    private SparseArray<SparseBooleanArray> selectedOptions;       // 选中的选项

    /**
     * Option fids must be distinct across subjects, because a shared fid can map to only one
     * subject here.
     */
    private SparseIntArray optionSubjects;                         // 选项、题目
    /**
     * This field and exams are scratch collections rebuilt on each getSelectedExams call. The
     * caller gets the exams instance itself, which the next call clears.
     */
    private SparseArray<ExamBean> examsById;                       // <题目，选项>
    private List<ExamBean> exams;                                  // 选中的题目和选项

    private Context context;
    private List<ExamBean.ExamInfoBean.SubjectListBean> subjects;

    public ExamExpandableAdapter(Context context) {
        this.context = context;

        selectedOptions = new SparseArray<>();
        optionSubjects = new SparseIntArray();
        examsById = new SparseArray<>();
        exams = new ArrayList<>();
    }

    /**
     * Every option of every subject starts unselected, and earlier answers are dropped. Entries
     * are keyed by subject fid, so calling this again replaces those subjects but keeps entries
     * for subjects no longer in the list.
     */
    public void setSubjects(List<ExamBean.ExamInfoBean.SubjectListBean> subjects) {
        this.subjects = subjects;
        // Clearing the index drops every earlier answer, so getSelectedExams returns an empty list
        // until options are checked again.
        optionSubjects.clear();
        // subjects must be non-null, because iterating a null list throws before
        // notifyDataSetChanged runs.
        for (ExamBean.ExamInfoBean.SubjectListBean subject : subjects) {

            SparseBooleanArray options = new SparseBooleanArray();
            // Duplicate option fids within one subject collapse into a single entry.
            for (ExamBean.ExamInfoBean.SubjectListBean.OptionListBean option : subject.getOptionList()) {
                options.put(option.getFid(), false);
            }
            // <题目，选项>
            selectedOptions.put(subject.getFid(), options);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns zero when there are no subjects or when the subject's option list is null.
        return getGroupCount() <= 0 ? 0 : (subjects.get(groupPosition).getOptionList() == null ?
                0 : subjects.get(groupPosition).getOptionList().size());
    }

    @Override
    public Object getGroup(int groupPosition) {
        return subjects.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return subjects.get(groupPosition).getOptionList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are a constant 0 and hasStableIds is false, so rows cannot be tracked by id across
        // data changes.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // The holder caches the two views on first inflation, and recycled rows reuse them through
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exam_title, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.typeView = convertView.findViewById(R.id.exam_type);
            groupViewHolder.nameView = convertView.findViewById(R.id.exam_name);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        ExamBean.ExamInfoBean.SubjectListBean subject = subjects.get(groupPosition);
        int subjectType = subject.getSubjectType();

        // 题目的类型
        if (subjectType == TYPE_SINGLE) {
            groupViewHolder.typeView.setText("单选");
        } else if (subjectType == TYPE_MULTI) {
            groupViewHolder.typeView.setText("多选");
        } else if (subjectType == TYPE_JUDGE) {
            groupViewHolder.typeView.setText("判断");
        }

        // 题目名，分数
        String nameString = subject.getSubjectName() + "\t\t(" + subject.getScore() + "分)";
        // 去掉.00
        if (nameString.contains(".00")) {
            // replace removes every ".00" in the whole string, including any inside the subject
            // name.
            nameString = nameString.replace(".00", "");
        }
        groupViewHolder.nameView.setText(nameString);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        OptionViewHolder optionViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exam_options, parent, false);
            optionViewHolder = new OptionViewHolder();
            optionViewHolder.radioButton = convertView.findViewById(R.id.exam_options_radio);
            optionViewHolder.checkBox = convertView.findViewById(R.id.exam_options_multi);
            convertView.setTag(optionViewHolder);
        } else {
            optionViewHolder = (OptionViewHolder) convertView.getTag();
        }
        ExamBean.ExamInfoBean.SubjectListBean subject = subjects.get(groupPosition);
        ExamBean.ExamInfoBean.SubjectListBean.OptionListBean option = subject.getOptionList().get(childPosition);
        final int subjectId = subject.getFid();
        final int optionId = option.getFid();

        final int subjectType = subject.getSubjectType();
        // This map comes from setSubjects, and both listeners below capture it for this row's
        // subject.
        final SparseBooleanArray options = selectedOptions.get(subjectId);
        // 单选、判断题
        if (subjectType == TYPE_SINGLE || subjectType == TYPE_JUDGE) {
            optionViewHolder.checkBox.setVisibility(View.GONE);
            optionViewHolder.radioButton.setVisibility(View.VISIBLE);
            optionViewHolder.radioButton.setText(option.getOptionName());
            // The listener is replaced before setChecked runs, so the recycled button no longer
            // writes into the previous row's subject map.
            optionViewHolder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking is ignored. For radio-style subjects an option is cleared only
                    // when another option is checked, through the loop below.
                    if (isChecked) {
                        int size = options.size();
                        // Example: with options {11:false, 12:true}, checking 11 sets 11 true and
                        // indexes it under the subject, then sets 12 false and removes it from
                        // optionSubjects, leaving one answer per subject.
                        for (int i = 0; i < size; i++) {
                            int keyId = options.keyAt(i);
                            if (keyId == optionId) {
                                options.put(keyId, true);

                                // <选项ID, 题目ID>
                                optionSubjects.put(optionId, subjectId);
                            } else {
                                options.put(keyId, false);

                                optionSubjects.delete(keyId);
                            }
                        }
                        // Redraws the list so this subject's other option rows show unchecked.
                        notifyDataSetChanged();
                    }
                }
            });
            // Restores state from the map. The new listener is already attached, so it also runs
            // if the recycled button's state differs.
            optionViewHolder.radioButton.setChecked(options.get(optionId));

        } else if (subjectType == TYPE_MULTI) { // 多选题
            optionViewHolder.radioButton.setVisibility(View.GONE);
            optionViewHolder.checkBox.setVisibility(View.VISIBLE);
            optionViewHolder.checkBox.setText(option.getOptionName());
            optionViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Each option of a multi-choice subject is kept independently. No redraw is
                    // needed because the other rows do not change.
                    options.put(optionId, isChecked);
                    if (options.get(optionId)) {
                        optionSubjects.put(optionId, subjectId);
                    } else {
                        optionSubjects.delete(optionId);
                    }
                }
            });
            optionViewHolder.checkBox.setChecked(options.get(optionId));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The list does not select rows itself; answers change only through the buttons.
        return false;
    }

    /**
     * Returns one ExamBean for each subject that has a checked option, holding the subject fid and
     * its checked option fids joined by commas. Returns an empty list when nothing is checked.
     */
    public List<ExamBean> getSelectedExams() {
        // 清空集合
        exams.clear();
        examsById.clear();

        int size = optionSubjects.size();
        if (size == 0) {
            return exams;
        }
        // For each checked option, collects every checked option of the same subject. Example:
        // optionSubjects {11→1, 21→2, 22→2} gives "11" for subject 1 and "21,22" for subject 2;
        // subject 2 is built twice, and the second put replaces the first with an equal value.
        for (int i = 0; i < size; i++) {
            StringBuilder sb = new StringBuilder();
            int optionId = optionSubjects.keyAt(i);
            int subjectId = optionSubjects.get(optionId);
            for (int j = 0; j < size; j++) {
                int otherOptionId = optionSubjects.keyAt(j);
                int otherSubjectId = optionSubjects.get(otherOptionId);
                if (subjectId == otherSubjectId) {
                    sb.append(otherOptionId);
                    sb.append(",");
                }
            }

            // sb is never empty here because the outer option matches itself when j equals i, so
            // only the trailing comma is removed.
            sb.deleteCharAt(sb.length() - 1);
            examsById.put(subjectId, new ExamBean(subjectId, sb.toString()));
        }
        // SparseArray iterates in ascending key order, so the result is ordered by subject fid.
        int examSize = examsById.size();
        for (int i = 0; i < examSize; i++) {
            int subjectId = examsById.keyAt(i);
            ExamBean exam = examsById.get(subjectId);
            exams.add(exam);
        }
        return exams;
    }

    private class GroupViewHolder {
        TextView typeView;
        TextView nameView;
    }

    private class OptionViewHolder {
        RadioButton radioButton;
        CheckBox checkBox;

    }
}

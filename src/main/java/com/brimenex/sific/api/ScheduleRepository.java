/*
 * Loads a schedule's detail and room locations and adds schedules, all for the convention and
 * schedule ids fixed at construction. In loadScheduleDetail, a map step reduces the info bean's
 * expert list and each list bean's expert list to one bean per role id. Each kept bean collects
 * all experts of its role through addExpert before the subscriber receives the detail.
 */
package com.brimenex.sific.api;

import com.brimenex.sific.bean.ScheduleDetailBean;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

public class ScheduleRepository {
    private final int conventionId;
    private final int scheduleId;
    private final ApiService api;

    public ScheduleRepository(int conventionId, int scheduleId) {
        this.conventionId = conventionId;
        this.scheduleId = scheduleId;
        this.api = RetrofitClient.getApiService();
    }

    /**
     * A null info bean, list or expert list makes the map step throw, and the subscriber gets that
     * as an error instead of the detail.
     */
    public void loadScheduleDetail(RxSubscribe<ScheduleDetailBean> rxSubscribe) {
        api.getScheduleDetail(conventionId, scheduleId)
                .compose(ResultTransformers.resultTransformer())
                .map(new Function<ScheduleDetailBean, ScheduleDetailBean>() {

                    @Override
                    public ScheduleDetailBean apply(ScheduleDetailBean scheduleDetailBean)
                            throws Exception {
                        List<ScheduleDetailBean.ScheduleInfoBean> listBeans = scheduleDetailBean
                                .getListBeans();
                        ScheduleDetailBean.ScheduleInfoBean infoBean = scheduleDetailBean
                                .getInfoBean();
                        infoBean.setExpertList(removeDuplicateExperts(infoBean.getExpertList()));
                        for (ScheduleDetailBean.ScheduleInfoBean listBean : listBeans) {
                            listBean.setExpertList(removeDuplicateExperts(listBean.getExpertList()));
                        }

                        return scheduleDetailBean;
                    }
                }).subscribe(rxSubscribe);
    }

    /**
     * Sends the fixed convention id with the given roomId; scheduleId is not sent.
     */
    public void loadRoomLocation(int roomId, RxSubscribe<ScheduleDetailBean> rxSubscribe) {
        api.getRoomLocation(conventionId, roomId).compose(ResultTransformers.resultTransformer())
                .subscribe(rxSubscribe);
    }

    /**
     * firstId and secondIds go out as given along with the convention id, and the reply is read as
     * a plain string.
     */
    public void increaseSchedule(int firstId, String secondIds,
                               RxSubscribe<String> rxSubscribe) {
        api.increaseSchedule(conventionId, firstId, secondIds)
                .compose(ResultTransformers.stringResultTransformer())
                .subscribe(rxSubscribe);
    }

    /**
     * Keeps the first bean of each role id and passes every input expert with that role, itself
     * included, to its addExpert. For roles [A1, B, A3] the result is [A1, B]; A1 gets A1 then
     * A3, and B gets B. The kept beans are the input's own objects.
     */
    private List<ScheduleDetailBean.ExpertBean> removeDuplicateExperts(
            List<ScheduleDetailBean.ExpertBean> expertBeans) {
        // Works on a copy so the removals below leave the caller's list intact, and the second
        // pass still reads the full original.
        List<ScheduleDetailBean.ExpertBean> expertBeanSet = new ArrayList<>(expertBeans);
        // remove duplicate elements
        for (int i = 0; i < expertBeanSet.size() - 1; i++) {
            // j runs from the end down to i+1, so removing index j never shifts an index still to
            // be checked. For roles [A, B, A, A] at i=0, indices 3 and then 2 are removed, leaving
            // [A, B].
            for (int j = expertBeanSet.size() - 1; j > i; j--) {
                // getRoleId of the bean at j must not be null, or this equals call throws.
                if (expertBeanSet.get(j).getRoleId()
                        .equals(expertBeanSet.get(i).getRoleId())) {
                    expertBeanSet.remove(j);
                }
            }
        }

        // group every expert of the original list under the remaining bean with the same role
        int outerSize = expertBeanSet.size();
        int expertCount;
        ScheduleDetailBean.ExpertBean outerBean;
        ScheduleDetailBean.ExpertBean innerBean;
        expertCount = expertBeans.size();
        for (int i = 0; i < outerSize; i++) {
            outerBean = expertBeanSet.get(i);

            // Every original bean with a matching role is passed, the kept bean itself included,
            // so a role with n experts gives its kept bean n addExpert calls.
            for (int j = 0; j < expertCount; j++) {
                innerBean = expertBeans.get(j);

                if (innerBean.getRoleId().equals(outerBean.getRoleId())) {
                    outerBean.addExpert(innerBean);
                }
            }
        }

        return expertBeanSet;
    }
}

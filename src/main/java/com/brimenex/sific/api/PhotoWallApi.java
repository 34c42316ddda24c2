/*
 * Handles one convention's photo wall, whose id is fixed at construction: the class list, the
 * photos of a class page by page, and praising a single photo. Each request goes through the
 * shared ApiService and returns a typed bean to the subscriber.
 */
package com.brimenex.sific.api;

import com.brimenex.sific.bean.PhotoWallBean;
import com.brimenex.sific.bean.PraiseBean;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

import java.util.HashMap;
import java.util.Map;

public class PhotoWallApi {

    private final ApiService apiService;
    private final int conventionId;

    public PhotoWallApi(int conventionId) {
        this.conventionId = conventionId;
        apiService = RetrofitClient.getApiService();
    }

    public void loadPhotoWall(RxSubscribe<PhotoWallBean> subscribe) {
        // Only the convention id is sent; the classes come back in a PhotoWallBean.
        apiService.getPhotoWallClasses(conventionId)
                .compose(ResultTransformers.<PhotoWallBean>resultTransformer())
                .subscribe(subscribe);
    }

    public void loadPhotoWallPage(int page, int classId, RxSubscribe<PhotoWallBean> subscribe) {
        Map<String, Integer> params = new HashMap<>(4);
        params.put("convention_id", conventionId);
        // The class id goes out under "photo_id".
        params.put("photo_id", classId);
        params.put("page", page);
        // The page size is fixed at 20, and four entries fit a capacity-4 map after one resize.
        params.put("pagesize", 20);
        apiService.getPhotoWallDetail(params)
                .compose(ResultTransformers.<PhotoWallBean>resultTransformer())
                .subscribe(subscribe);
    }

    public void praisePhoto(int photoListId, RxSubscribe<PraiseBean> subscribe) {
        // A praise needs the convention id and the id of the photo entry; the reply comes back as
        // a PraiseBean.
        Map<String, Integer> params = new HashMap<>(2);
        params.put("convention_id", conventionId);
        params.put("photo_list_id", photoListId);
        apiService.praisePhotoWall(params)
                .compose(ResultTransformers.<PraiseBean>resultTransformer())
                .subscribe(subscribe);
    }

}

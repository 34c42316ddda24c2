package com.brimenex.sific.net;

import com.brimenex.sific.bean.AccountBean;
import com.brimenex.sific.bean.BaseInfoBean;
import com.brimenex.sific.bean.CollectionBean;
import com.brimenex.sific.bean.CommentListBean;
import com.brimenex.sific.bean.ConventionBean;
import com.brimenex.sific.bean.ConventionExhibitorBean;
import com.brimenex.sific.bean.ConventionExpertsBean;
import com.brimenex.sific.bean.ConventionInfoBean;
import com.brimenex.sific.bean.ConventionLiveBean;
import com.brimenex.sific.bean.ConventionMessageBean;
import com.brimenex.sific.bean.ConventionScheduleBean;
import com.brimenex.sific.bean.ConventionSignUpBean;
import com.brimenex.sific.bean.ExamBean;
import com.brimenex.sific.bean.ExpertsDetailBean;
import com.brimenex.sific.bean.HomeBean;
import com.brimenex.sific.bean.LiveBean;
import com.brimenex.sific.bean.MessageBean;
import com.brimenex.sific.bean.PhotoWallBean;
import com.brimenex.sific.bean.PodCastBean;
import com.brimenex.sific.bean.PraiseBean;
import com.brimenex.sific.bean.ProductBean;
import com.brimenex.sific.bean.PurchaseHistoryBean;
import com.brimenex.sific.bean.ResultBean;
import com.brimenex.sific.bean.ScheduleDetailBean;
import com.brimenex.sific.bean.TrainingBean;
import com.brimenex.sific.bean.TrainingHistoryBean;
import com.brimenex.sific.bean.UnitListBean;
import com.brimenex.sific.bean.VersionInfoBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 说明:服务请求类
 */
public interface ApiService {
    
    //首页数据
    @POST("index/first_page")
    Observable<ResultBean<HomeBean>> getHomePage();
    
    //获取基本信息
    @POST("login/baseinfo")
    Observable<ResultBean<BaseInfoBean>> getBaseInfo();
    
    //单位检索
    @FormUrlEncoded
    @POST("login/org_list")
    Observable<ResultBean<List<UnitListBean>>> getOrgList(@FieldMap Map<String, String> map);
    
    //注册
    @FormUrlEncoded
    @POST("login/register")
    Observable<ResultBean> register(@FieldMap Map<String, String> map);
    
    //修改密码
    @FormUrlEncoded
    @POST("login/update_pwd")
    Observable<ResultBean> updatePassword(@FieldMap Map<String, String> map);
    
    //发送验证码
    @FormUrlEncoded
    @POST("login/send_code")
    Observable<ResultBean> sendCode(@Field("tel") String phoneNumber);
    
    //验证码检查
    @FormUrlEncoded
    @POST("login/check_code")
    Observable<ResultBean> checkCode(@Field("tel") String phoneNumber, @Field("message") String verifyCode);
    
    //登录
    @FormUrlEncoded
    @POST("login/userlogin")
    Observable<ResultBean<AccountBean>> login(@FieldMap Map<String, String> map);
    
    //用户基本信息
    @POST("user/user_info")
    Observable<ResultBean<AccountBean>> getUserInfo();
    
    //编辑个人资料
    @FormUrlEncoded
    @POST("user/update_base")
    Observable<ResultBean<AccountBean.UserInfoBean>> updateBaseInfo(@FieldMap Map<String, String> map);
    
    //更新用户头像
    @FormUrlEncoded
    @POST("user/update_user_img")
    Observable<ResultBean<AccountBean.UserInfoBean>> updateUserImage(@Field("image") String image, @Field("app_image_id") int app_image_id);
    
    //提交意见反馈
    @FormUrlEncoded
    @POST("user/feed_back")
    Observable<ResultBean<String>> submitFeedback(@Field("content") String content);
    
    //获取通知
    @FormUrlEncoded
    @POST("user/notice_list")
    Observable<ResultBean<List<MessageBean>>> getNoticeList(@Field("page") int page,
                                                   @Field("pagesize") int pagesize);
    
    //标记消息已读
    @FormUrlEncoded
    @POST("user/read_notice")
    Observable<ResultBean<List<MessageBean>>> markNoticeRead(@Field("fid") int fid,
                                                    @Field("convention_id") int convention_id);
    
    //获取收藏信息
    @FormUrlEncoded
    @POST("user/collect")
    Observable<ResultBean<List<CollectionBean>>> getCollections(@Field("page") int page,
                                                       @Field("pagesize") int pagesize);
    
    //获取报名记录
    @FormUrlEncoded
    @POST("user/sign_convention")
    Observable<ResultBean<ConventionSignUpBean>> getSignUpRecords(@Field("page") int page,
                                                         @Field("pagesize") int pagesize);
    
    //获取会议日程
    @FormUrlEncoded
    @POST("user/convention_schedule")
    Observable<ResultBean<ConventionBean>> getConventionSchedule(@Field("page") int page,
                                                        @Field("pagesize") int pagesize);
    
    //获取购买记录
    @FormUrlEncoded
    @POST("user/order")
    Observable<ResultBean<PurchaseHistoryBean>> getPurchaseHistory(@Field("page") int page,
                                                          @Field("pagesize") int pagesize);
    
    //获取观看记录
    @FormUrlEncoded
    @POST("user/training")
    Observable<ResultBean<TrainingHistoryBean>> getTrainingHistory(@Field("page") int page,
                                                          @Field("pagesize") int pagesize);
    
    //删除
    @FormUrlEncoded
    @POST("user/delete")
    Observable<ResultBean<String>> deleteItem(@Field("type") String type,
                                     @Field("fid") String fid);
    
    //下载会议数据
    @FormUrlEncoded
    @POST("convention/download")
    Observable<ResultBean<List<ConventionMessageBean>>> downloadConventionData(@Field("convention_id") int id,
                                                                      @Field("module") String module);
    
    //会议列表
    @FormUrlEncoded
    @POST("convention/convention_list")
    Observable<ResultBean<ConventionBean>> getConventionList(@FieldMap Map<String, Integer> map);
    
    //获取会议基本信息
    @FormUrlEncoded
    @POST("convention/convention_base")
    Observable<ResultBean<ConventionInfoBean>> getConventionInfo(@Field("convention_id") int id);
    
    //专家列表
    @FormUrlEncoded
    @POST("convention/expert_list")
    Observable<ResultBean<ConventionExpertsBean>> getConventionExperts(@FieldMap Map<String, Integer> map);
    
    //专家详情
    @FormUrlEncoded
    @POST("convention/expert_detail")
    Observable<ResultBean<ExpertsDetailBean>> getConventionExpertDetail(@Field("convention_id") int id,
                                                               @Field("expert_id") int expert_id);
    
    //专家预约
    @FormUrlEncoded
    @POST("convention/expert_meet")
    Observable<ResultBean<ConventionExpertsBean>> meetExpert(@Field("convention_id") int id,
                                                    @Field("expert_id") int expert_id);
    
    //参展单位列表
    @FormUrlEncoded
    @POST("convention/exhibitor_list")
    Observable<ResultBean<ConventionExhibitorBean>> getExhibitors(@FieldMap Map<String, Integer> map);
    
    //会议日程
    @FormUrlEncoded
    @POST("convention/schedule_first")
    Observable<ResultBean<ConventionScheduleBean>> getScheduleList(@FieldMap Map<String, String> map);
    
    //日程详情
    @FormUrlEncoded
    @POST("convention/schedule_second")
    Observable<ResultBean<ScheduleDetailBean>> getScheduleDetail(@Field("convention_id") int id,
                                                        @Field("schedulefirst_id") int schedulefirst_id);
    
    //会议日程增加
    @FormUrlEncoded
    @POST("convention/schedule_increase")
    Observable<ResultBean<String>> increaseSchedule(@Field("convention_id") int id,
                                           @Field("schedulefirst_id") int schedulefirst_id,
                                           @Field("schedulesecond_id") String schedulesecond_id);
    
    //会议日程导航
    @FormUrlEncoded
    @POST("convention/room_location")
    Observable<ResultBean<ScheduleDetailBean>> getRoomLocation(@Field("convention_id") int id,
                                                      @Field("room_id") int room_id);
    
    //会议类别
    @POST("convention/convention_class_list")
    Observable<ResultBean<ConventionBean>> getConventionClasses();
    
    //会议直播列表
    @FormUrlEncoded
    @POST("convention/live")
    Observable<ResultBean<List<ConventionLiveBean>>> getConventionLive(@FieldMap Map<String, Integer> map);
    
    //会议播客类别、列表
    @FormUrlEncoded
    @POST("convention/podcast_list")
    Observable<ResultBean<PodCastBean>> getPodcastList(@FieldMap Map<String, Integer> map);
    
    //会议播客点赞
    @FormUrlEncoded
    @POST("convention/podcast_praise")
    Observable<ResultBean<PraiseBean>> praisePodcast(@FieldMap Map<String, Integer> map);
    
    //会议播客发布、删除
    @FormUrlEncoded
    @POST("convention/podcast")
    Observable<ResultBean<PodCastBean.PodCastListBean>> postPodcast(@FieldMap Map<String, String> map);
    
    //会议播客提交评论
    @FormUrlEncoded
    @POST("convention/podcast_comment")
    Observable<ResultBean<PodCastBean.CommentListBean>> postPodcastComment(@FieldMap Map<String, Integer> map,
                                                                  @Field("content") String content);
    
    //会议照片墙分类列表
    @FormUrlEncoded
    @POST("convention/photo_wall_class")
    Observable<ResultBean<PhotoWallBean>> getPhotoWallClasses(@Field("convention_id") int id);
    
    //会议照片墙列表
    @FormUrlEncoded
    @POST("convention/photo_wall_detail")
    Observable<ResultBean<PhotoWallBean>> getPhotoWallDetail(@FieldMap Map<String, Integer> map);
    
    //会议照片墙点赞
    @FormUrlEncoded
    @POST("convention/photo_wall_praise")
    Observable<ResultBean<PraiseBean>> praisePhotoWall(@FieldMap Map<String, Integer> map);
    
    //培训分类列表
    @POST("product/training_class_list")
    Observable<ResultBean<ProductBean>> getTrainingClasses();
    
    //培训列表
    @FormUrlEncoded
    @POST("product/training_list")
    Observable<ResultBean<ProductBean>> getTrainingList(@FieldMap Map<String, Integer> map);
    
    //课程同步进度
    @FormUrlEncoded
    @POST("product/video_location")
    Observable<ResultBean<String>> reportVideoLocation(@FieldMap Map<String, Long> map);
    
    //学习、培训收藏
    @FormUrlEncoded
    @POST("product/training_collect")
    Observable<ResultBean> collectTraining(@Field("training_id") int id);
    
    //学习、培训评论点赞
    @FormUrlEncoded
    @POST("product/training_comment_praise")
    Observable<ResultBean<String>> praiseTrainingComment(@FieldMap Map<String, Integer> map);
    
    //学习、培训评论提交
    @FormUrlEncoded
    @POST("product/training_comment")
    Observable<ResultBean<CommentListBean>> postTrainingComment(@FieldMap Map<String, String> map);
    
    //学习、培训评论列表
    @FormUrlEncoded
    @POST("product/training_comment_list")
    Observable<ResultBean<List<CommentListBean>>> getTrainingComments(@Field("video_id") int id);
    
    //直播课类别
    @POST("live/live_class_list")
    Observable<ResultBean<ProductBean>> getLiveClasses();
    
    //直播课列表
    @FormUrlEncoded
    @POST("live/live_list")
    Observable<ResultBean<ProductBean>> getLiveList(@FieldMap Map<String, Integer> map);
    
    //直播课详情
    @FormUrlEncoded
    @POST("live/live_detail")
    Observable<ResultBean<LiveBean>> getLiveDetail(@Field("live_id") int id);
    
    //直播课直播间对话
    @FormUrlEncoded
    @POST("live/live_chat")
    Observable<ResultBean<LiveBean>> sendLiveChat(@Field("live_id") int id,
                                         @Field("content") String content);
    
    //直播专家信息
    @FormUrlEncoded
    @POST("live/expert_detail")
    Observable<ResultBean<ExpertsDetailBean>> getLiveExpertDetail(@Field("expert_id") int id);
    
    //模拟考试试卷详情
    @FormUrlEncoded
    @POST("product/training_exam")
    Observable<ResultBean<ExamBean>> getTrainingExam(@Field("training_id") int id,
                                            @Field("exam_id") int exam_id);
    
    //模拟考试提交
    @FormUrlEncoded
    @POST("product/training_upload")
    Observable<ResultBean<ExamBean.ExamResultBean>> uploadTrainingExam(@Field("exam_data") String exam_data,
                                                              @Field("exam_id") int exam_id);
    
    //录播课详情
    @FormUrlEncoded
    @POST("product/training_detail")
    Observable<ResultBean<TrainingBean>> getTrainingDetail(@Field("training_id") int id);
    
    //直播课详情
    @FormUrlEncoded
    @POST("product/living_detail")
    Observable<ResultBean<TrainingBean>> getLivingDetail(@Field("living_id") int id);
    
    //版本更新
    @FormUrlEncoded
    @POST("user/version_info")
    Observable<ResultBean<VersionInfoBean>> getVersionInfo(@Field("fid") int fid,
                                                  @Field("imei") String imei,
                                                  @Field("phone_type") String phone_type);
    
}

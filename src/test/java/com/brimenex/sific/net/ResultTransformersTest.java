/*
 * Checks how the transformers from ResultTransformers turn a parsed ResultBean reply into a
 * stream. A code "200" reply with data emits that data, and other replies fail with the server's
 * msg. Code "420" ends quietly after clearing the stored session and starting LoginActivity. Every
 * test parses a JSON reply with Gson, composes it with a transformer and runs it through run, so
 * the io scheduler is swapped for the calling thread before each test and restored after it.
 */
package com.brimenex.sific.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brimenex.sific.bean.AccountBean;
import com.brimenex.sific.bean.ResultBean;
import com.brimenex.sific.common.support.AccountSession;
import com.brimenex.sific.ui.activists.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultTransformersTest {

    @Before
    public void runIoOnTheCallingThread() {
        // Replacing the io scheduler with trampoline makes any subscribeOn(io) in a transformer
        // run synchronously inside test(), so the assertions need no waiting.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void reset() {
        // Drops the scheduler hook so that later test classes get the real io scheduler again.
        RxJavaPlugins.reset();
    }

    private static ResultBean<AccountBean> reply(String json) {
        // The anonymous TypeToken subclass keeps the generic argument, so data is parsed into an
        // AccountBean rather than a map.
        return new Gson().fromJson(json, new TypeToken<ResultBean<AccountBean>>() {}.getType());
    }

    private static <T> TestObserver<T> run(Observable<T> observable) {
        TestObserver<T> observer = observable.test();
        // Idling the main looper delivers anything the transformer posted to the main thread
        // before the observer is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return observer;
    }

    @Test
    public void successWithDataEmitsTheData() {
        TestObserver<AccountBean> observer = run(Observable.just(reply("{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"access_token\":\"t1\"}}"))
                .compose(ResultTransformers.<AccountBean>resultTransformer()));
        observer.assertComplete();
        assertEquals("t1", observer.values().get(0).getAccessToken());
    }

    @Test
    public void successWithoutDataAndOtherCodesFailWithTheServerMessage() {
        run(Observable.just(reply("{\"code\":\"200\",\"msg\":\"空\"}"))
                .compose(ResultTransformers.<AccountBean>resultTransformer()))
                .assertErrorMessage("空");
        run(Observable.just(reply("{\"code\":\"400\",\"msg\":\"密码错误\"}"))
                .compose(ResultTransformers.<AccountBean>resultTransformer()))
                .assertErrorMessage("密码错误");
        // The raw cast lets the same kind of reply be handed to stringResultTransformer without
        // its generic argument having to match.
        run(Observable.just((ResultBean) reply("{\"code\":\"400\",\"msg\":\"内容为空\"}"))
                .compose(ResultTransformers.stringResultTransformer()))
                .assertErrorMessage("内容为空");
    }

    @Test
    public void code420ClearsTheSessionAndOpensLogin() {
        AccountBean account = new Gson().fromJson("{\"access_token\":\"t1\",\"user_info\":{\"fid\":7}}", AccountBean.class);
        // A stored account with a token is needed first, so the empty token checked after the 420
        // reply shows that the transformer cleared it.
        AccountSession.saveAccount(account);
        TestObserver<AccountBean> observer = run(Observable.just(reply("{\"code\":\"420\",\"msg\":\"登录已过期\"}"))
                .compose(ResultTransformers.<AccountBean>resultTransformer()));
        // Code 420 completes with no value and no error, so a subscriber's error handler is not
        // reached for this reply.
        observer.assertComplete().assertNoValues();
        assertTrue(AccountSession.isTokenEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }
}

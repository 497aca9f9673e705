/*
 * Static factories that return RxJava 1 Observables for hot words and for search tips. Nothing
 * runs until something subscribes, and each subscription starts a new fetch through the given
 * SearchRequest. The raw string that the fetch emits is mapped into a HotwordList or TipEntity
 * with JDJSON. subscribeOn(Schedulers.io()) moves both the fetch and the parsing onto the IO
 * scheduler, so callers usually observe on another thread.
 */
package com.weltetia.global.bundles.search.filter2;

import com.jd.framework.json.JDJSON;
import com.weltetia.common.search.entity.SearchInfo;
import com.weltetia.global.bundles.search.http.SearchRequest;
import com.weltetia.global.bundles.search.model.entity.Search.HotwordList;
import com.weltetia.global.bundles.search.model.entity.Search.TipEntity;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HotwordRequests {

    public static Observable<HotwordList> requestHotwords(final SearchRequest request, final int num, final String pageFrom,final String channelId) {
        return Observable
                .create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        // If the subscriber has already unsubscribed, no request is made at all.
                        if (!subscriber.isUnsubscribed()) {
                            // The subscriber itself is handed to the request, so any string it
                            // emits goes straight into the map step below.
                            request.fetchHotWords(subscriber,num,pageFrom,channelId);
                        }
                    }
                })
                .map(new Func1<String, HotwordList>() {
                    @Override
                    public HotwordList call(String str) {
                        // If parsing throws, RxJava's map operator sends the exception to the
                        // subscriber's onError instead of throwing it.
                        return JDJSON.parseObject(str, HotwordList.class);
                    }
                }).subscribeOn(Schedulers.io());
    }

    public static Observable<TipEntity> requestTips(
            final SearchRequest request, final String keyword, final String lastKey,final String pvid,final SearchInfo searchInfo) {
        return Observable
                .create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        if (!subscriber.isUnsubscribed()) {
                            // Same pattern as requestHotwords. The keyword, last key, pvid and
                            // search info are passed through to the tips fetch unchanged.
                            request.fetchTips(subscriber, keyword,lastKey,pvid,searchInfo);
                        }
                    }
                })
                .map(new Func1<String, TipEntity>() {
                    @Override
                    public TipEntity call(String str) {
                        return JDJSON.parseObject(str, TipEntity.class);
                    }
                }).subscribeOn(Schedulers.io());
    }
}

/*
 * Computes the retry schedule for a failing network observable. Used as the handler given to
 * retryWhen, it receives the stream of errors and returns a stream: each emission resubscribes the
 * source, and an error ends the retries. Each connection or timeout error waits a delay that grows
 * linearly with the attempt number, and any other error fails at once.
 */
package com.github.jalvovia.exception;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 重试机制
 */

public class RetryWithDelay implements Function<Observable<Throwable>, Observable<?>> {
    private int maxRetries;//最大重试次数
    private int retryDelayMs;//重试等待的时间
    private int delayIncrementMs;//重试叠加的时间

    //默认重试3次  每次延时3000ms
    public RetryWithDelay() {
        // The increment also defaults to 3000 ms through the chained constructors, so the waits
        // grow rather than staying at 3000 ms.
        this(3, 3000);
    }

    public RetryWithDelay(int maxRetries) {
        this(maxRetries, 3000);
    }

    public RetryWithDelay(int maxRetries, int retryDelayMs) {
        this(maxRetries, retryDelayMs, 3000);
    }

    public RetryWithDelay(int maxRetries, int retryDelayMs, int delayIncrementMs) {
        this.maxRetries = maxRetries;
        this.retryDelayMs = retryDelayMs;
        this.delayIncrementMs = delayIncrementMs;
    }

    /**
     * Observable.range emits maxRetries + 1 numbers, one more than the retries allowed, so the
     * error after the last retry still reaches flatMap and is rethrown. With only maxRetries
     * numbers the zip would complete, and retryWhen would end the source without an error.
     */
    @Override
    public Observable<?> apply(Observable<Throwable> attempts) throws Exception {
        // Each error from the retried source is paired with an attempt number counting up from 1.
        return attempts
                .zipWith(Observable.range(1, maxRetries + 1), new BiFunction<Throwable, Integer, RetryInfo>() {
                    @Override
                    public RetryInfo apply(Throwable throwable, Integer integer) throws Exception {
                        return new RetryInfo(throwable, integer);
                    }
                })
                .flatMap(new Function<RetryInfo, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(RetryInfo retryInfo) throws Exception {
                        Throwable throwable = retryInfo.error;
                        // Only connection failures and timeouts are delayed and retried, at most
                        // maxRetries times. Any other error, or the one after the last retry, is
                        // passed on and stops the retries.
                        if (retryInfo.attempt <= maxRetries && (throwable instanceof ConnectException
                                || throwable instanceof SocketTimeoutException
                                || throwable instanceof TimeoutException)) {
                            // The wait grows by delayIncrementMs per attempt: with 3000 and 3000,
                            // attempt 1 waits 3000 ms, attempt 2 waits 6000 ms and attempt 3 waits
                            // 9000 ms.
                            int delay = retryDelayMs + (retryInfo.attempt - 1) * delayIncrementMs;
                            // The timer's single emission tells retryWhen to resubscribe once the
                            // delay has passed.
                            return Observable.timer(delay,
                                    TimeUnit.MILLISECONDS);
                        }
                        return Observable.error(throwable);
                    }
                });
    }

    /**
     * Pairs one error with its 1-based attempt number for the flatMap step.
     */
    private class RetryInfo {
        Throwable error;
        int attempt;

        RetryInfo(Throwable throwable, int i) {
            this.error = throwable;
            this.attempt = i;
        }
    }
}

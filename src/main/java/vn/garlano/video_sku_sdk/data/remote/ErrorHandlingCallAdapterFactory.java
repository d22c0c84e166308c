/*
 * Retrofit call adapter factory that lets RxJava2CallAdapterFactory build the reactive types, then
 * wraps them so every error reaches subscribers as a RetrofitException. get() asks the Rx factory
 * for a delegate adapter, and adapt() checks which reactive type it returned to attach the
 * matching onErrorResumeNext. Successful values pass through unchanged.
 */
package vn.garlano.video_sku_sdk.data.remote;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * A call adapter that handles status codes and network problems on RxJava calls.
 */
public class ErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

	/**
	 * One Rx factory created per instance and shared by every adapter it hands out.
	 */
	private final RxJava2CallAdapterFactory rxAdapterFactory;

	/**
	 * Private so that instances come only from create().
	 */
	private ErrorHandlingCallAdapterFactory() {
		rxAdapterFactory = RxJava2CallAdapterFactory.create();
	}

	public static CallAdapter.Factory create() {
		return new ErrorHandlingCallAdapterFactory();
	}

	@Override
	public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
		// The delegate decides the response type and the reactive wrapper; this class only adds
		// error mapping.
		return new ErrorHandlingCallAdapter<>(retrofit, rxAdapterFactory.get(returnType, annotations, retrofit));
	}

	private static class ErrorHandlingCallAdapter<R> implements CallAdapter<R, Object> {
		private final CallAdapter<R, ?> delegate;
		private final Retrofit retrofit;

		ErrorHandlingCallAdapter(Retrofit retrofit, CallAdapter<R, ?> delegate) {
			this.retrofit = retrofit;
			this.delegate = delegate;
		}

		/**
		 * Classifies a failure by type. An HttpException with a response becomes an HTTP error
		 * carrying the request URL and the response. An HttpException whose response is null is
		 * not an IOException, so it falls through to the unexpected kind. IOExceptions become
		 * network errors.
		 */
		private RetrofitException asRetrofitException(Throwable throwable) {
			// HTTP error with a response
			if (throwable instanceof HttpException) {
				Response response = ((HttpException)throwable).response();
				if (null!=response) {
					return RetrofitException
						.httpError(response.raw().request().url().toString(), response, retrofit);
				}
			}
			// Network issues
			if (throwable instanceof IOException) {
				return RetrofitException.networkError((IOException)throwable);
			}
			// Unexpected error
			return RetrofitException.unexpectedError(throwable);
		}

		@Override
		public Type responseType() {
			// Retrofit uses this type to pick the body converter, so it must match the delegate's.
			return delegate.responseType();
		}

		@Override
		public Object adapt(Call<R> call) {
			// The runtime type of the delegate's result selects which branch applies.
			Object adapt = delegate.adapt(call);
			if (adapt instanceof Single) {
				return ((Single)delegate.adapt(call))
					.onErrorResumeNext((io.reactivex.functions.Function<Throwable, Single<Object>>) throwable -> Single.error(asRetrofitException(throwable)));
			}
			if (adapt instanceof Observable) {
				return ((Observable)delegate.adapt(call))
					.onErrorResumeNext((io.reactivex.functions.Function<Throwable, Observable<Object>>) throwable -> Observable.error(asRetrofitException(throwable)));
			}
			if (adapt instanceof io.reactivex.Completable) {
				return ((io.reactivex.Completable)delegate.adapt(call))
					.onErrorResumeNext(throwable -> io.reactivex.Completable.error(asRetrofitException(throwable)));
			}
			if (adapt instanceof Flowable) {
				return ((Flowable)delegate.adapt(call))
					.onErrorResumeNext((io.reactivex.functions.Function<Throwable, Flowable<Object>>) throwable -> Flowable.error(asRetrofitException(throwable)));
			}
			// Each branch replaces the upstream error with the mapped RetrofitException, keeping
			// the same reactive type.
			if (adapt instanceof io.reactivex.Maybe) {
				return ((io.reactivex.Maybe)delegate.adapt(call))
					.onErrorResumeNext((io.reactivex.functions.Function<Throwable, io.reactivex.Maybe<Object>>) throwable -> io.reactivex.Maybe.error(asRetrofitException(throwable)));
			}
			// Any other return type is passed back without error mapping.
			return adapt;
		}
	}
}

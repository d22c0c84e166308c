package vn.garlano.video_sku_sdk.data.remote;

import java.io.IOException;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Unchecked wrapper for a failed call that records the kind of failure. Only HTTP errors carry
 * url, response and retrofit.
 */
public class RetrofitException extends RuntimeException {

	public enum Kind {
		// An {@link IOException} occurred while communicating to the server.
		NETWORK,

		// An HTTP error response was received from the server.
		HTTP,

		// An internal error occurred while attempting to execute a request.
		UNEXPECTED,
	}

	private final String url;
	private final Response response;
	private final Kind kind;
	private final Retrofit retrofit;

	private RetrofitException(String message, String url, Response response, Kind kind, Throwable exception,
		Retrofit retrofit) {
		super(message, exception);
		this.url = url;
		this.response = response;
		this.kind = kind;
		this.retrofit = retrofit;
	}

	static RetrofitException httpError(String url, Response response, Retrofit retrofit) {
		// The message is the code and reason, for example "404 Not Found". No cause is attached
		// for HTTP errors.
		String message = response.code() + " " + response.message();
		return new RetrofitException(message, url, response, Kind.HTTP, null, retrofit);
	}

	static RetrofitException networkError(IOException exception) {
		// Network and unexpected errors keep the original throwable as the cause. url, response
		// and retrofit stay null.
		return new RetrofitException(exception.getMessage(), null, null, Kind.NETWORK, exception, null);
	}

	static RetrofitException unexpectedError(Throwable exception) {
		return new RetrofitException(exception.getMessage(), null, null, Kind.UNEXPECTED, exception, null);
	}

}

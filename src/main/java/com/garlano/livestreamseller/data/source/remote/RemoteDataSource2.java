/*
 * Empty interface with no methods, so implementing it adds no obligations.
 */
package com.garlano.livestreamseller.data.source.remote;

public interface RemoteDataSource2 {
}

/*
 * Screen side of the drop-off picker: it gets its DropoffListener through the LoadingView2
 * presenter hook, takes loading and error states from that contract, and displays region and
 * post-office lists.
 */
package com.garlano.seller.order.features.view.dropoff;

import com.garlano.seller.order.features.view.dropoff.base.LoadingView2;
import com.garlano.seller.order.features.view.dropoff.model.PostOfficeRes;
import com.garlano.seller.order.features.view.dropoff.model.RegionRes;

import java.util.List;

public interface DropoffView extends LoadingView2<DropoffListener> {

  void showRegions(final List<RegionRes.Region> regions);

  void showPostOffices(final List<PostOfficeRes.PostOffice> postOffices);
}

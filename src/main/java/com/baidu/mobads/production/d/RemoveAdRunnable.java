/*
 * Runnable that logs a removal, clears z on the held b, calls removeAllViews on e, and then
 * removes e from the object returned by the b accessor. Any exception is logged instead of thrown.
 */
package com.baidu.mobads.production.d;

class RemoveAdRunnable implements Runnable {
    final b ad;

    RemoveAdRunnable(b ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        this.ad.v.d("remote Interstitial.removeAd");
        // Cleared before the try, so z is reset even when the removal below throws.
        this.ad.z = false;

        try {
            this.ad.e.removeAllViews();

            // detach the ad container from its parent obtained through b
            b.access$4300(this.ad, this.ad.e.getContext())
                    .removeView(this.ad.e);
        } catch (Exception e) {
            this.ad.v.d("Interstitial.removeAd", e);
        }
    }
}

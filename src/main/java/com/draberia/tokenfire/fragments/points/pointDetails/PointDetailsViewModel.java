/*
 * Memberless type passed into PointDetailsFragment through initializeViewModel.
 */
package com.draberia.tokenfire.fragments.points.pointDetails;

public class PointDetailsViewModel {
}

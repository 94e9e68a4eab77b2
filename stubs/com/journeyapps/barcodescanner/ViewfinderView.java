// Stand-in for the embedded scanner library's viewfinder. The published class keeps its points
// to itself, in its own point type: this keeps only the list of candidate points, and draws
// nothing.
package com.journeyapps.barcodescanner;

import java.util.ArrayList;
import java.util.List;

import barcode.ResultPoint;

public class ViewfinderView {
   public final List<ResultPoint> possibleResultPoints = new ArrayList<>();
}

// Stand-in for the barcode view of the embedded scanner library. The published class keeps its
// viewfinder private and needs libraries that no registry here serves: this keeps only that
// viewfinder, and shows no camera.
package com.journeyapps.barcodescanner;

public class DecoratedBarcodeView {
   public final ViewfinderView viewFinder = new ViewfinderView();
}

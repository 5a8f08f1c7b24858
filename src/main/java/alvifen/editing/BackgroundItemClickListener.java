/*
 * Handles a tap on one background thumbnail. It shows the photo-choice layout and records the
 * tapped image path in the static backgroundPath. It then wires the camera, gallery and close
 * buttons with listeners that hold this item listener, which is how they reach the activity.
 */
package alvifen.editing;

import android.view.View;
import android.widget.ImageView;

class BackgroundItemClickListener implements View.OnClickListener {
    final Activity_SelectBackgrounds.BackgroundsAdapter adapterOwner;
    final int position;

    BackgroundItemClickListener(Activity_SelectBackgrounds.BackgroundsAdapter adapterOwner1, int position1) {
        adapterOwner = adapterOwner1;
        position = position1;
    }

    @Override
    public void onClick(View view) {

        adapterOwner.activity.photoLayout.setVisibility(View.VISIBLE);
        // position indexes the activity's imagePaths list as that list stands at tap time.
        Activity_SelectBackgrounds.backgroundPath = adapterOwner.activity.imagePaths.get(position);
        ImageView camButton = (ImageView) adapterOwner.activity.findViewById(R.id.closecamgal);
        final ImageView imageView = (ImageView) adapterOwner.activity.findViewById(R.id.cambuttonImage);
        ImageView galImage = (ImageView) adapterOwner.activity.findViewById(R.id.galbuttonImage);
        imageView.setOnClickListener(new CameraButtonListener(this, imageView));
        galImage.setOnClickListener(new GalleryClickListener(this, galImage));
        camButton.setOnClickListener(new DismissClickListener(this));
    }
}

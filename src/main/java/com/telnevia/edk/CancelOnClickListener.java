/*
 * Dialog button listener that only cancels the dialog it was clicked in; s3eELChartboost's alert
 * dialogs use it for their OK button.
 */
package com.telnevia.edk;

import android.content.DialogInterface;

class CancelOnClickListener implements DialogInterface.OnClickListener 
{

  final s3eELChartboost owner;

  CancelOnClickListener(s3eELChartboost owner) {
       super();
       this.owner = owner;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) 
  {
       dialog.cancel();
  }
}

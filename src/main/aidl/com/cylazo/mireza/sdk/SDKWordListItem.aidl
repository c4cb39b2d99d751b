package com.cylazo.mireza.sdk;

parcelable SDKWordListItem;

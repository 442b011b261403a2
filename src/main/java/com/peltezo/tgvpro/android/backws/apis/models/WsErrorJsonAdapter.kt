package com.peltezo.tgvpro.android.backws.apis.models

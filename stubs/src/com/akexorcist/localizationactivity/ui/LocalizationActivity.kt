// Stand-in for com.akexorcist:localization's LocalizationActivity, which no registry serves:
// the app's activities extend it and call none of its own members.
package com.akexorcist.localizationactivity.ui

import androidx.appcompat.app.AppCompatActivity

abstract class LocalizationActivity : AppCompatActivity()

package app.mainscreen

import app.base.BaseActivity

/**
 * Base of MainActivity: the app language and the ProviderModule view-model factory of BaseActivity.
 */
abstract class BaseMainActivity : BaseActivity()

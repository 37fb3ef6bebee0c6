package app.contentpage

import app.memorise.UseCase
import contentpage2.ContentPage

/** Base use case for loading a content page whose type is set before use. */
abstract class BaseContentPageUseCase : UseCase<ContentPage>(), ContentPageTypeHolder

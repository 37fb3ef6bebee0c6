package app.contentpage

import contentpage2.ContentPage.ContentPageType

/** Holds the type of content page to load. */
interface ContentPageTypeHolder {
    /**
     * Null until set; GetContentPageUseCase.observe throws while it is still null.
     */
    var type: ContentPageType?
}

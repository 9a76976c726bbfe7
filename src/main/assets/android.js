// The lesson page's script. Word taps are handled by android.selection, which WebViewBase injects into the page.

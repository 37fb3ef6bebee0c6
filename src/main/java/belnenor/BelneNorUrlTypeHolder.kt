/*
 * Lets callers assign the URL type a use case builds from.
 */
package belnenor

import ae.BelneNorUrlType

interface BelneNorUrlTypeHolder {

    var belneNorUrlType: BelneNorUrlType
}

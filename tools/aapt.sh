#!/bin/bash
# aapt.sh <repo root> <dir of unpacked AARs> <build dir>
# Compiles the app's res (src/main/res, then stubs/res) over every AAR's res with Debian's aapt:
# R.java for the manifest package and the --extra-packages, and resources.ap_ (with the assets)
# that Robolectric reads.
set -euo pipefail
ROOT=$1; AARS=$2; T=$3
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f $FW ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }
# R packages that the project's own code imports besides the manifest's
PKGS="com.cyvenor.newbee:com.cyvenor.open.sdk:com.rallerel.open.xwebcore:skin.support:skin.support.appcompat"
rm -rf $T/aar-res $T/generated-sources/r; mkdir -p $T/aar-res $T/generated-sources/r
RES_ARGS=(-S $ROOT/src/main/res)
[ -d $ROOT/stubs/res ] && RES_ARGS+=(-S $ROOT/stubs/res)
for d in "$AARS"/*/; do
  n=$(basename $d)
  if [ -d $d/res ]; then
    # Debian's aapt (v1) refuses three things in AGP-built AAR res; fix them on a copy.
    mkdir -p $T/aar-res/$n; cp -r $d/res $T/aar-res/$n/
    find $T/aar-res/$n/res -name '*.xml' -path '*values*' -exec sed -i \
      -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
      -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
    find $T/aar-res/$n/res -name '*.xml' ! -path '*values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    RES_ARGS+=(-S $T/aar-res/$n/res)
  fi
  [ -s $d/R.txt ] && PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
ASSETS=(); [ -d $ROOT/src/main/assets ] && ASSETS=(-A $ROOT/src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M $ROOT/src/main/AndroidManifest.xml "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I $FW -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages $PKGS
echo "aapt: $(find $T/generated-sources/r -name R.java | wc -l) R.java files, resources.ap_ $(stat -c %s $T/resources.ap_) bytes"

#!/bin/bash
# unzip-aars.sh <dir of *.aar> <classes dir, or -> <unpack dir> [<dir of jetifier jars>]
# Unpacks every AAR into <unpack dir>/<name> (res/, R.txt, manifest for aapt) and its jars into the
# classes dir. AARs built against the old support library (android/support refs, no androidx refs)
# are first rewritten to androidx by Jetify.java.
set -euo pipefail
SRC=$1; CLS=$2; OUT=$3; JET=${4:-}
TOOLS=$(cd "$(dirname "$0")" && pwd)
unz() { if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
rm -rf "$OUT"; mkdir -p "$OUT/.jetified"; [ "$CLS" = - ] || mkdir -p "$CLS"
JARGS=()
for f in "$SRC"/*.aar; do
  [ -f "$f" ] || continue
  t=$(mktemp -d); unz "$f" "$t"; mkdir -p "$t/cls"
  [ -f "$t/classes.jar" ] && unz "$t/classes.jar" "$t/cls"
  if grep -rlaq 'android/support/' "$t/cls" && ! grep -rlaq 'androidx/' "$t/cls"; then
    JARGS+=("$f" "$OUT/.jetified/$(basename "$f")")
  fi
  rm -rf "$t"
done
if [ ${#JARGS[@]} -gt 0 ]; then
  [ -n "$JET" ] || { echo "unzip-aars: support-library AARs found but no jetifier dir given" >&2; exit 1; }
  java -cp "$JET/*" "$TOOLS/Jetify.java" "${JARGS[@]}"
fi
n=0
for f in "$SRC"/*.aar; do
  [ -f "$f" ] || continue
  b=$(basename "$f"); [ -f "$OUT/.jetified/$b" ] && f="$OUT/.jetified/$b"
  d="$OUT/${b%.aar}"; mkdir -p "$d"; unz "$f" "$d"
  if [ "$CLS" != - ]; then
    for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unz "$j" "$CLS"; fi; done
  fi
  n=$((n+1))
done
echo "unzip-aars: $n AARs ($(( ${#JARGS[@]} / 2 )) jetified) -> $CLS"

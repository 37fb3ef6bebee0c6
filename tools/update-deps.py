#!/usr/bin/env python3
"""Regenerate the GENERATED blocks of android-deps/pom.xml and android-test-deps/pom.xml from
tools/deps.args with tools/resolve.py. Run after changing a version; commit the result."""
import os, re, subprocess, sys
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
args = open(os.path.join(root, 'tools/deps.args')).read().split()
for scope, module in (('compile', 'android-deps'), ('test', 'android-test-deps')):
    out = subprocess.run([sys.executable, os.path.join(root, 'tools/resolve.py')] + args, check=True,
                         capture_output=True, text=True, env=dict(os.environ, SCOPE=scope)).stdout
    lines = [l for l in out.splitlines() if l.startswith('<dependency>')]
    pom = os.path.join(root, "deps", module, "pom.xml")
    s = open(pom).read()
    s = re.sub(r'(Do not edit by hand\. -->\n).*?(\n    <!-- END GENERATED -->)',
               lambda m: m.group(1) + '\n'.join('    ' + l for l in lines) + m.group(2), s, flags=re.S)
    open(pom, 'w').write(s)
    print(module, len(lines), 'dependencies')
